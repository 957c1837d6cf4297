package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Portaluser;

/**
 * <p>
 * 主页用户设置管理 Mapper 接口
 * </p>
 *
 */
public interface PortaluserMapper extends BaseMapper<Portaluser> {

}
