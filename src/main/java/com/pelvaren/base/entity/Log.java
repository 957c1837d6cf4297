/*
 * Log row in TF_SMPN_LOG_X recording who made a call, from which IP, to which URI with what method
 * and parameters, how long it ran and any exception text. Two duration fields coexist, in
 * different units.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 日志信息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_LOG_X")
@KeySequence("TF_SMPN_LOG_X")
@ApiModel
public class Log extends Model<Log> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("日志类型，0异常或app日志上传，2注销登出")
    private String type;
    @ApiModelProperty("日志标题")
    private String title;
    @ApiModelProperty("服务id")
    private String serviceId;
    @ApiModelProperty("请求方法")
    private String method;
    @ApiModelProperty("操作IP")
    private String remoteAddr;
    @ApiModelProperty("请求URI")
    private String requestUri;
    @ApiModelProperty("请求参数")
    private String params;
    /**
     * Milliseconds as a whole number, unlike operatingTime, which holds seconds as a decimal.
     */
    @ApiModelProperty("执行时长（毫秒）")
    private Long time;
    @ApiModelProperty("文件路径")
    private String routeIp;
    @ApiModelProperty("异常信息")
    private String exception;
    /**
     * The creator is stored as text, not as a numeric user ID like the Long creator field in
     * DataBackPolicy.
     */
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /**
     * Seconds as a BigDecimal, so fractional seconds are kept.
     */
    @ApiModelProperty("操作时长（秒）")
    private BigDecimal operatingTime;
}
