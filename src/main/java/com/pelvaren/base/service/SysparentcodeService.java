package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Sysparentcode;

/**
 * Adds nothing to the MyBatis-Plus IService CRUD methods for Sysparentcode.
 */
public interface SysparentcodeService extends IService<Sysparentcode> {

}
