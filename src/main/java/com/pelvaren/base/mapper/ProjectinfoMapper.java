package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Projectinfo;

/**
 * <p>
 * 项目信息表 Mapper 接口
 * </p>
 *
 */
public interface ProjectinfoMapper extends BaseMapper<Projectinfo> {

}
