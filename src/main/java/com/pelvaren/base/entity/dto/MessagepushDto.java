/*
 * A query filter for paging messages: a time window bound from yyyy-MM-dd HH:mm:ss request
 * parameters, and a read flag kept as a string, 0 for unread and 1 for read.
 */
package com.pelvaren.base.entity.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 消息推送分页查询条件
 */
@Data
@ApiModel
public class MessagepushDto {

    @ApiModelProperty("开始时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date beginTime;
    @ApiModelProperty("结束时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    @ApiModelProperty("0未读 1已读")
    private String flag;
}
