package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Departmentsource;

/**
 * <p>
 * 机构与维护数据源平台关系编辑 Mapper 接口
 * </p>
 *
 */
public interface DepartmentsourceMapper extends BaseMapper<Departmentsource> {

}
