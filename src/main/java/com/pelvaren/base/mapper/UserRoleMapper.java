package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.UserRole;

/**
 * <p>
 * 用户角色管理关系表 Mapper 接口
 * </p>
 *
 */
public interface UserRoleMapper extends BaseMapper<UserRole> {

}
