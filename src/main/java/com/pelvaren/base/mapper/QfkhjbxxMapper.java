package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Qfkhjbxx;

/**
 * <p>
 * 签发客户基本信息 Mapper 接口
 * </p>
 *
 */
public interface QfkhjbxxMapper extends BaseMapper<Qfkhjbxx> {

}
