/*
 * Adds nothing to IService, so Paramconfig has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Paramconfig;

public interface ParamconfigService extends IService<Paramconfig> {

}
