/*
 * Adds nothing to IService, so Connection has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Connection;

public interface ConnectionService extends IService<Connection> {

}
