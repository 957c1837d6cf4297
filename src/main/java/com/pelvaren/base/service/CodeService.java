/*
 * Adds nothing to IService, so Code has only the inherited MyBatis-Plus CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Code;

public interface CodeService extends IService<Code> {

}
