package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Sourcedic;

/**
 * <p>
 * 关联数据源字典表 Mapper 接口
 * </p>
 *
 */
public interface SourcedicMapper extends BaseMapper<Sourcedic> {

}
