package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Config;

/**
 * <p>
 * 配置文件表 Mapper 接口
 * </p>
 *
 */
public interface ConfigMapper extends BaseMapper<Config> {

}
