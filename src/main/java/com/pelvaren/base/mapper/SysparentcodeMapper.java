package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Sysparentcode;

/**
 * <p>
 * 系统父代码维护表 Mapper 接口
 * </p>
 *
 */
public interface SysparentcodeMapper extends BaseMapper<Sysparentcode> {

}
