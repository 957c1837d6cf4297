package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Connection;

/**
 * <p>
 * 数据库连接表 Mapper 接口
 * </p>
 *
 */
public interface ConnectionMapper extends BaseMapper<Connection> {

}
