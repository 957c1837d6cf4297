package com.pelvaren.base.service.messge;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.pojo.message.Messagerecipient;

/**
 * 消息接收人接口
 */
public interface MessagerecipientService extends IService<Messagerecipient> {

    /**
     * 修改消息状态
     * @param messageid : 消息id
     * @return : Boolean
     */
    Boolean updateBatchMessageFlag(String messageid);
}
