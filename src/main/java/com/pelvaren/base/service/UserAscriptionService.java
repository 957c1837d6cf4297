/*
 * Adds nothing to IService, so UserAscription has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.UserAscription;

public interface UserAscriptionService extends IService<UserAscription> {

}
