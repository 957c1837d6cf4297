/*
 * Adds auditor-name, paged user-version and role-name queries to the inherited Sdeversion CRUD.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Sdeversion;
import com.pelvaren.base.entity.UserSdeversion;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 数据库版本描述表 Mapper 接口
 * </p>
 *
 */
public interface SdeversionMapper extends BaseMapper<Sdeversion> {

    /**
     * Returns an untyped Object, so callers must cast the result themselves.
     */
    Object getauditorName(@Param("auditor") Short auditor);
    /**
     * The page comes first, and the UserSdeversion argument is bound as user.
     */
    List<UserSdeversion> getUserSdeversionMap(Page page, @Param("user") UserSdeversion user);

    /**
     * 根据用户ID获取所属角色名称
     *
     * @param userId
     * @return
     */
    String getRoleName(@Param("id") Long userId);
}
