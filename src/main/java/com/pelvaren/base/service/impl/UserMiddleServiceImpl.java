/*
 * Passes incoming user records to the local user store through UserService. sendUserNewUpdate
 * looks the user up by username and either updates or creates it. synchronizeUser and
 * sendMarketingUser return true without doing anything.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.entity.UserMiddle;
import com.pelvaren.base.entity.UserRoles;
import com.pelvaren.base.mapper.UserMiddleMapper;
import com.pelvaren.base.service.UserMiddleService;
import com.pelvaren.base.service.UserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "userMiddleService")
public class UserMiddleServiceImpl extends ServiceImpl<UserMiddleMapper, UserMiddle> implements UserMiddleService {

    @Autowired
    private UserService userService;

    @Override
    public boolean synchronizeUser(String userId, String current_user, String ip, String entname) {
        return true;
    }

    @Override
    public boolean sendUserNewUpdate(UserRoles user) {
        // 按用户名查找，存在则更新，否则新建用户
        User one = userService.getOne(new QueryWrapper<User>().lambda().eq(User::getUsername,user.getUsername()));
        // A found user lends its id to the incoming record so that updateByIdNew targets that row,
        // passing the roles and department list along; a new user goes to saveNew without them.
        if (null!=one){
            user.setId(one.getId());
            userService.updateByIdNew(null, user, null, user.getRoles(), user.getUserdeptList());
        } else {
            userService.saveNew(null, user, null);
        }
        return true;
    }

    @Override
    public boolean sendMarketingUser(String loginName, String phone, String password, String memberId) {
        return true;
    }
}
