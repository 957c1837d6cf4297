/*
 * Manages roles: user lookups by role delegate to UserService, role names are checked for
 * uniqueness, and roles are deleted together with their menu links. Deletion is all-or-nothing: if
 * any requested role still has users, nothing is removed and a message listing each blocked role
 * is returned. selectByRoleName is also used by RoleMenuServiceImpl before it renames a role.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Role;
import com.pelvaren.base.entity.RoleMenu;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.entity.UserRole;
import com.pelvaren.base.mapper.RoleMapper;
import com.pelvaren.base.service.MenuService;
import com.pelvaren.base.service.RoleMenuService;
import com.pelvaren.base.service.RoleService;
import com.pelvaren.base.service.SystemService;
import com.pelvaren.base.service.UserRoleService;
import com.pelvaren.base.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 角色
 * </p>
 *
 */
@Service("roleService")
public class RoleServiceImpl extends ServiceImpl<RoleMapper, Role> implements RoleService {
    private static final Logger log = LoggerFactory.getLogger(RoleServiceImpl.class);
    @Autowired
    private MenuService menuService;
    @Autowired
    private UserService userService;
    @Autowired
    private RoleMenuService roleMenuService;
    @Autowired
    private SystemService systemService;
    @Autowired
    private UserRoleService userRoleService;

    @Override
    public List<User> getExistUserListByRole(Long roleId) {
        return userService.getExistUserListByRole(roleId);
    }

    @Override
    public List<User> getNoExistUserListByRole(Long roleId) {
        return userService.getNoExistUserListByRole(roleId);
    }

    @Override
    @Transactional
    public String deleteRolesByIds(String ids) {
        // Ids arrive as a comma-separated string such as "4,9"; a non-numeric part throws
        // NumberFormatException before anything is deleted.
        String[] idss = ids.split(",");
        List<Long> list = new ArrayList<>();
        boolean flag = true;
        StringBuffer sb = new StringBuffer();
        List<Long> roleMenus = new ArrayList<>();
        List<String> users = new ArrayList<>();
        for (String id : idss) {
            list.add(Long.valueOf(id));
            //查询改角色是否有用户使用
            List<UserRole> sourceList = userRoleService.list(Wrappers.<UserRole>lambdaQuery().eq(UserRole::getRoleId, Long.valueOf(id)));
            if (sourceList.size() > 0) {
                flag = false;
                sb.append("id:").append(id).append(",该角色还存在").append(sourceList.size()).append("个用户正在使用。");
            } else {
                // Link row ids are collected only for roles with no users; they are deleted only
                // if every role passes.
                List<RoleMenu> roleMneuList = roleMenuService.list(Wrappers.<RoleMenu>lambdaQuery().eq(RoleMenu::getRoleId, Long.valueOf(id)));
                roleMenus.addAll(roleMneuList.stream().map(RoleMenu::getId).collect(Collectors.toList()));
            }
        }
        // Null is the success signal; a non-null string means no role and no link row was deleted.
        if (flag) {
            if (roleMenus.size() > 0) {
                roleMenuService.removeByIds(roleMenus);
            }
            removeByIds(list);
            return null;
        }
        return "还存在用户使用，不能删除：" + sb.toString();
    }

    @Override
    public Boolean selectByRoleName(Long roleId, String name) {
        QueryWrapper<Role> role = new QueryWrapper<>();
        role.eq("ROLE_NAME", name);
        Role r = baseMapper.selectOne(role);
        // With the name held by role 5: roleId 5 gives true (its own name), roleId 7 gives false,
        // and roleId null (a new role) gives false; a name nobody holds gives true.
        if (r != null && roleId != null && !Objects.equals(r.getId(), roleId)) {
            return false;
        } else if (r != null && roleId == null) {
            return false;
        }
        //查询到的新角色不为空且新角色的id和输入的id相等或者新角色为空，返回true
        return true;
    }

    @Override
    public List<Role> listRolesByUserId(Long userId) {
        return baseMapper.listRolesByUserId(userId);
    }
}
