package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.UserAscription;

/**
 * <p>
 * 用户；签发授权关系表 Mapper 接口
 * </p>
 *
 */
public interface UserAscriptionMapper extends BaseMapper<UserAscription> {

}
