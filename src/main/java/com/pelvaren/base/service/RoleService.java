/*
 * Role contract: the roles of a user, the users inside or outside a role, deletion from one id
 * string, and a check of a role name against a role id.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Role;
import com.pelvaren.base.entity.User;

import java.util.List;

public interface RoleService extends IService<Role> {
    List<Role> listRolesByUserId( Long userId);

    List<User> getExistUserListByRole( Long id);

    List<User> getNoExistUserListByRole( Long id);

    /**
     * The ids arrive as one String, not a list, and the answer is a String.
     */
    String deleteRolesByIds(String ids);

    Boolean selectByRoleName(Long roleId, String roleName);
}
