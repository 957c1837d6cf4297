/*
 * Declares the push-message service: MyBatis-Plus CRUD on Messagepush plus one paged query that
 * fills MessagepushVo pages from a MessagepushDto filter.
 */
package com.pelvaren.base.service.messge;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.dto.MessagepushDto;
import com.pelvaren.base.vo.MessagepushVo;
import com.pelvaren.pojo.message.Messagepush;

/**
 * 微信消息接口
 */
public interface MessagepushService extends IService<Messagepush> {

    Page<MessagepushVo> getPageInfo(Page<MessagepushVo> page,  MessagepushDto parDto);
}
