/*
 * Keeps user-to-role link rows on top of the MyBatis-Plus ServiceImpl. updateUserRole replaces a
 * user's roles in one transaction. listByUserId and getRoleIds read the roles back, getRoleIds
 * returning only the role ids.
 */
package com.pelvaren.base.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.UserRole;
import com.pelvaren.base.mapper.UserRoleMapper;
import com.pelvaren.base.service.UserRoleService;
import com.pelvaren.common.core.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userRoleService")
public class UserRoleServiceImpl extends ServiceImpl<UserRoleMapper, UserRole> implements UserRoleService {


    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateUserRole(Long userid, String roles) {

        // All existing rows for the user are deleted first, so an empty or null roles string
        // leaves the user with no roles; a failure in a later save rolls this delete back.
        this.remove(Wrappers.<UserRole>lambdaQuery().eq(UserRole::getUserId, userid));
        if (!StringUtil.isEmpty(roles)) {
            List<UserRole> list = new ArrayList<>();
            String[] role = roles.split(",");
            for (String s : role) {
                UserRole userRole = new UserRole();
                userRole.setUserId(userid);
                // Pieces are parsed untrimmed, so "1, 2" throws on " 2" and the whole update rolls
                // back; a repeated id is saved twice.
                userRole.setRoleId(Long.valueOf(s));
                this.save(userRole);
            }
        }
        return true;
    }

    @Override
    public List<UserRole> listByUserId(Long id) {

        QueryWrapper<UserRole> queryWrapper = new QueryWrapper<>();
        // Filters on the USER_ID column name as a string rather than through a lambda reference.
        queryWrapper.eq("USER_ID", id);
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public List<Long> getRoleIds(Long userId) {
        LambdaQueryWrapper<UserRole> queryWrapper = Wrappers.lambdaQuery();
        queryWrapper.eq(UserRole::getUserId, userId);
        List<UserRole> userRoles = baseMapper.selectList(queryWrapper);
        if (CollectionUtil.isEmpty(userRoles)) {
            return new ArrayList<>();
        }
        // Rows with a null roleId are dropped; when there are no rows the result is a new empty
        // list, never null.
        return userRoles.stream().filter(o -> ObjectUtil.isNotNull(o.getRoleId())).map(UserRole::getRoleId).collect(Collectors.toList());
    }
}
