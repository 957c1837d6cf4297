/*
 * Adds three menu lookups, by user, by role or by user id, to the inherited CRUD.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Menu;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 菜单信息表 Mapper 接口
 * </p>
 *
 */
public interface MenuMapper extends BaseMapper<Menu> {

    List<Menu> getMenuListByUser(@Param("id") Long id, @Param("platform") String platform);

    /**
     * This is the sole unannotated parameter, so MyBatis binds roleId directly.
     */
    List<Menu> listMenusByRoleId(Long roleId);

    /**
     * The Java userId is bound as id.
     */
    List<Menu> getMenuListByUserId(@Param("id") Long userId);
}
