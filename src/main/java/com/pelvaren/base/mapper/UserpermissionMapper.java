package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Userpermission;

/**
 * <p>
 * 用户权限信息表 Mapper 接口
 * </p>
 *
 */
public interface UserpermissionMapper extends BaseMapper<Userpermission> {

}
