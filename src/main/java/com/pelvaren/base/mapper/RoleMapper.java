/*
 * Adds two role-related queries to the inherited Role CRUD.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Role;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 角色信息表 Mapper 接口
 * </p>
 *
 */
public interface RoleMapper extends BaseMapper<Role> {
    /**
     * The Map is unannotated, so its keys are read directly by name.
     */
    List<Map> listMenuByRoleId(Map map);

    List<Role> listRolesByUserId(Long userId);
}
