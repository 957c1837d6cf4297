package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.BaseSys;

/**
 * <p>
 * 系统信息 Mapper 接口
 * </p>
 *
 */
public interface BaseSysMapper extends BaseMapper<BaseSys> {

}
