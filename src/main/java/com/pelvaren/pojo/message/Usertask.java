/*
 * A pending task for one handler user, kept as a MyBatis-Plus active-record row of
 * TF_YWPN_USERTASK_W; its three timestamps share one date format for JSON and for request binding.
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
 * 待办任务信息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_YWPN_USERTASK_W")
@KeySequence("TF_YWPN_USERTASK_W")
@ApiModel
public class Usertask extends Model<Usertask> {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from the TF_YWPN_USERTASK_W sequence before insert.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("任务名称")
    private String tknm;
    @ApiModelProperty("任务类型")
    private String tkty;
    /**
     * An Integer, so it stays null when unset.
     */
    @ApiModelProperty("任务级别")
    private Integer tlevel;
    @ApiModelProperty("路由")
    private String routeIp;
    @ApiModelProperty("处理人id")
    private Long handleUser;
    /**
     * JSON renders these times as yyyy-MM-dd HH:mm:ss in GMT+8, and request parameters in the same
     * pattern are parsed into them.
     */
    @ApiModelProperty("开始时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;
    @ApiModelProperty("结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
