package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.BaseRolesys;

/**
 * <p>
 * 角色菜单管理关系表 Mapper 接口
 * </p>
 *
 */
public interface BaseRolesysMapper extends BaseMapper<BaseRolesys> {

}
