package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.DataBackPolicy;

/**
 * <p>
 * 定时任务策略 Mapper 接口
 * </p>
 *
 */
public interface DataBackPolicyMapper extends BaseMapper<DataBackPolicy> {

}
