/*
 * Adds nothing to MyBatis-Plus IService, so BaseRolesys has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.BaseRolesys;

public interface BaseRolesysService extends IService<BaseRolesys> {

}
