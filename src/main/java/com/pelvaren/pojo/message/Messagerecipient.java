/*
 * One recipient's entry for a message, kept as an active-record row of TF_YWPN_MESSAGERECIPIENT_W,
 * linking a message id to a recipient id with a read flag.
 */
package com.pelvaren.pojo.message;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 接收人接收消息数据表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_YWPN_MESSAGERECIPIENT_W")
@KeySequence("TF_YWPN_MESSAGERECIPIENT_W")
@ApiModel
public class Messagerecipient extends Model<Messagerecipient> {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from the TF_YWPN_MESSAGERECIPIENT_W sequence before insert.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("消息id")
    private Long messageId;
    @ApiModelProperty("接收人id")
    private Long recipient;
    /**
     * Read state is the string "0" or "1", not a boolean.
     */
    @ApiModelProperty("0未读 1已读")
    private String flag;
}
