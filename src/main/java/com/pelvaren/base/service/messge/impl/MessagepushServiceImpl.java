/*
 * Pages push messages for the signed-in user. The query is always limited to rows where the
 * current user is the recipient. It can also be narrowed to a creation time window and a read
 * flag, then it goes to the mapper's own paged query.
 */
package com.pelvaren.base.service.messge.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.dto.MessagepushDto;
import com.pelvaren.base.mapper.MessagepushMapper;
import com.pelvaren.base.service.messge.MessagepushService;
import com.pelvaren.base.vo.MessagepushVo;
import com.pelvaren.common.oauth.util.SecurityUtils;
import com.pelvaren.pojo.message.Messagepush;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 微信消息实现类
 */
@Service("messagepushService")
public class MessagepushServiceImpl extends ServiceImpl<MessagepushMapper, Messagepush> implements MessagepushService {

    @Override
    public Page<MessagepushVo> getPageInfo(Page<MessagepushVo> page, MessagepushDto parDto) {
        // The t. and p. prefixes are table aliases, so they must exist in the SQL that
        // searchWeeklyPage runs.
        QueryWrapper<MessagepushDto> queryWrapper = new QueryWrapper<>();
        // 必传参数当前用户
        queryWrapper.eq("t.RECIPIENT", SecurityUtils.getUserId());
        // 按时间范围查询
        if (null != parDto.getBeginTime() && null != parDto.getEndTime()){
            // Both bounds are inclusive and are applied only as a pair, so a begin time without an
            // end time, or the reverse, adds no time filter.
            queryWrapper.ge("p.CREATE_TIME", parDto.getBeginTime());
            queryWrapper.le("p.CREATE_TIME", parDto.getEndTime());
        }
        // 是否已读状态查询
        if (!StringUtils.isEmpty(parDto.getFlag())){
            // StringUtils.isEmpty is true for null and for "", so either value skips the
            // read-state filter.
            queryWrapper.eq("t.FLAG", parDto.getFlag());
        }
        return this.baseMapper.searchWeeklyPage(page, queryWrapper);
    }
}
