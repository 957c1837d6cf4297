/*
 * Adds nothing to IService, so RoleDept has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.RoleDept;

public interface RoleDeptService extends IService<RoleDept> {

}
