package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Paramconfig;

/**
 * <p>
 * 参数配置表 Mapper 接口
 * </p>
 *
 */
public interface ParamconfigMapper extends BaseMapper<Paramconfig> {

}
