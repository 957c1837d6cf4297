/*
 * Adds nothing to IService, so Portaluser has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Portaluser;

public interface PortaluserService extends IService<Portaluser> {

}
