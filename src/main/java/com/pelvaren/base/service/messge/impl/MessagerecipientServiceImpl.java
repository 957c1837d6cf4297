package com.pelvaren.base.service.messge.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.em.Constant;
import com.pelvaren.base.mapper.MessagerecipientMapper;
import com.pelvaren.base.service.messge.MessagerecipientService;
import com.pelvaren.common.oauth.util.SecurityUtils;
import com.pelvaren.pojo.message.Messagerecipient;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 微信消息接受类实现类
 */
@Service("messagerecipientService")
public class MessagerecipientServiceImpl extends ServiceImpl<MessagerecipientMapper, Messagerecipient> implements MessagerecipientService {

    /**
     * Input is split on Constant.CSV and each trimmed piece is parsed as Long, so a blank or
     * non-numeric piece throws NumberFormatException. The current user's recipient rows of the
     * listed messages are set to flag "1".
     */
    @Override
    public Boolean updateBatchMessageFlag(String messageids) {
        // messgeid字符串快捷转换
        List<Long> updateMessageFlagList = Arrays.stream(messageids.split(Constant.CSV))
                .map(s -> Long.parseLong(s.trim()))
                .collect(Collectors.toList());
        // 通过messageid查询消息接受数据
        List<Messagerecipient> list = this.list(new QueryWrapper<Messagerecipient>().lambda()
                .in(Messagerecipient::getMessageId, updateMessageFlagList)
                .eq(Messagerecipient::getRecipient, SecurityUtils.getUserId()));
        // 数据状态统一变更
         list.forEach(info -> info.setFlag("1"));
        // 更新消息状态
        return this.updateBatchById(list);
    }
}
