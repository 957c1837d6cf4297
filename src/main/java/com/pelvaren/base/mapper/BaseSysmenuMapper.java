package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.BaseSysmenu;

/**
 * <p>
 * 系统菜单信息表 Mapper 接口
 * </p>
 *
 */
public interface BaseSysmenuMapper extends BaseMapper<BaseSysmenu> {

}
