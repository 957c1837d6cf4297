/*
 * Pages message-push rows joined with their recipient rows, filtered by a QueryWrapper the caller
 * builds.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.dto.MessagepushDto;
import com.pelvaren.base.vo.MessagepushVo;
import com.pelvaren.pojo.message.Messagepush;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface MessagepushMapper extends BaseMapper<Messagepush> {


    /**
     * The LEFT JOIN yields one row per recipient, and messages without recipients still appear
     * with a null flag and recipient. ${ew.customSqlSegment} inlines the wrapper's WHERE text
     * before the fixed newest-first ordering.
     */
    @Select("select  p.ID id, p.TOPIC topic, p.MESSAGE message, p.REPLY_ID replyId ,p.TYPE type,p.TABLE_NAME tableName,p.TABLE_ID tableId, p.ROUTE_IP routeIp,p.ROUTE_IP_APP routeIpApp,p.CREATE_TIME createTime,t.FLAG flag,t.RECIPIENT recipient from TF_YWPN_MESSAGEPUSH_W p LEFT JOIN TF_YWPN_MESSAGERECIPIENT_W t on p.ID = t.MESSAGE_ID ${ew.customSqlSegment} order by createTime DESC")
    Page<MessagepushVo> searchWeeklyPage( Page<MessagepushVo> page,@Param("ew")QueryWrapper<MessagepushDto> ew);
}
