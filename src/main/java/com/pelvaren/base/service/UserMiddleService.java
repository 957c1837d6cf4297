/*
 * UserMiddle contract. synchronizeUser takes the user id with current_user, ip and entname, and
 * two send methods take either a UserRoles or a login name, phone, password and memberId; each of
 * the three answers with a boolean.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.UserMiddle;
import com.pelvaren.base.entity.UserRoles;

public interface UserMiddleService extends IService<UserMiddle> {

    boolean synchronizeUser(String userId, String current_user, String ip, String entname);

    boolean sendUserNewUpdate(UserRoles users);


    boolean sendMarketingUser(String loginName, String phone, String password, String memberId);
}
