/*
 * Registers the user-ascription service bean; all of its data access comes from the MyBatis-Plus
 * ServiceImpl over UserAscriptionMapper, and it adds no methods.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.UserAscription;
import com.pelvaren.base.mapper.UserAscriptionMapper;
import com.pelvaren.base.service.UserAscriptionService;

import org.springframework.stereotype.Service;

@Service("userAscriptionService")
public class UserAscriptionServiceImpl extends ServiceImpl<UserAscriptionMapper, UserAscription> implements UserAscriptionService {


}
