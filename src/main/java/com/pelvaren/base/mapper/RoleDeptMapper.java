package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.RoleDept;

/**
 * <p>
 * 角色机构管理关系表 Mapper 接口
 * </p>
 *
 */
public interface RoleDeptMapper extends BaseMapper<RoleDept> {

}
