/*
 * Adds nothing to IService, so Projectinfo has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Projectinfo;

public interface ProjectinfoService extends IService<Projectinfo> {

}
