/*
 * Carries a message together with one recipient's read state, for Swagger-documented responses.
 * The linked table name and row id, together with the web and app route fields, show where the
 * message leads.
 */
package com.pelvaren.base.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 消息及其接收情况
 */
@Data
@ApiModel
public class MessagepushVo {

    @ApiModelProperty(value = "消息ID")
    private Long id;

    @ApiModelProperty(value = "主题")
    private String topic;

    @ApiModelProperty(value = "消息内容")
    private String message;

    /**
     * Holds the id of the message that this one answers.
     */
    @ApiModelProperty(value = "回复的消息ID")
    private Long replyId;

    @ApiModelProperty(value = "消息类型")
    private String type;

    @ApiModelProperty(value = "关联表名")
    private String tableName;

    @ApiModelProperty(value = "关联表数据ID")
    private Long tableId;

    @ApiModelProperty(value = "跳转地址")
    private String routeIp;

    @ApiModelProperty(value = "app跳转地址")
    private String routeIpApp;

    /**
     * Jackson always writes this time as "yyyy-MM-dd HH:mm:ss" in GMT+8, whatever the server's
     * zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * The read flag is held as the text "0" or "1", not as a number or boolean.
     */
    @ApiModelProperty(value = "是否已读：0未读，1已读")
    private String flag;

    @ApiModelProperty(value = "接收人")
    private Long recipient;
}
