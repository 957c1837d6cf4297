/*
 * One pushed message, kept as a MyBatis-Plus active-record row of TF_YWPN_MESSAGEPUSH_W: it ties
 * text to a business record by table name and id, may point to the message it answers, and carries
 * separate routes for PC and mobile clients.
 */
package com.pelvaren.pojo.message;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 消息推送数据表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_YWPN_MESSAGEPUSH_W")
@KeySequence("TF_YWPN_MESSAGEPUSH_W")
@ApiModel
public class Messagepush extends Model<Messagepush> {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from the TF_YWPN_MESSAGEPUSH_W sequence before insert.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("主题")
    private String topic;
    @ApiModelProperty("消息内容")
    private String message;
    @ApiModelProperty("回复消息id")
    private Long replyId;
    @ApiModelProperty("消息类型")
    private String type;
    @ApiModelProperty("业务表名")
    private String tableName;
    @ApiModelProperty("业务数据id")
    private Long tableId;
    @ApiModelProperty("PC端路由")
    private String routeIp;
    @ApiModelProperty("移动端路由")
    private String routeIpApp;
    /**
     * JSON output uses this pattern in GMT+8, and form or query parameters in the same pattern are
     * parsed into the field.
     */
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
