/*
 * Adds nothing to IService, so BaseSys gets only the inherited CRUD methods.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.BaseSys;

public interface BaseSysService extends IService<BaseSys> {

}
