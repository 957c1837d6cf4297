/*
 * Adds nothing to IService, so Qfkhjbxx has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Qfkhjbxx;

public interface QfkhjbxxService extends IService<Qfkhjbxx> {

}
