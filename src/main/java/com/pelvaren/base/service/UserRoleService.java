/*
 * User-role links: updateUserRole takes the role ids as one string, and the other two give
 * per-user listing and role id lookup.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.UserRole;

import java.util.List;

public interface UserRoleService extends IService<UserRole> {
    boolean updateUserRole(Long userId,String roles);

    List<UserRole> listByUserId(Long id);

    List<Long> getRoleIds(Long id);
}
