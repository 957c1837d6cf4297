package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Userpermission;

/**
 * Adds nothing to the MyBatis-Plus IService CRUD methods for Userpermission.
 */
public interface UserpermissionService extends IService<Userpermission> {

}
