/*
 * Provides only inherited MyBatis-Plus CRUD for Messagerecipient rows, with no custom queries.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.pojo.message.Messagerecipient;

public interface MessagerecipientMapper extends BaseMapper<Messagerecipient> {

}
