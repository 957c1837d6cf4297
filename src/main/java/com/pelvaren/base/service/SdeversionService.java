/*
 * Sdeversion contract that adds one paged query of UserSdeversion rows.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Sdeversion;
import com.pelvaren.base.entity.UserSdeversion;

import org.apache.ibatis.annotations.Param;

public interface SdeversionService extends IService<Sdeversion> {
    Page<UserSdeversion> getUserSdeversionMap(Page page, @Param("user") UserSdeversion userSdeversion);
}
