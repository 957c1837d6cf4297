/*
 * Adds nothing to IService, so Config has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Config;

public interface ConfigService extends IService<Config> {

}
