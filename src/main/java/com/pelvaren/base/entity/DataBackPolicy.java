/*
 * Backup policy in TF_SMPN_DATABACKPOLICY_X, read by DataBackSchedule, where the row with ID 1
 * supplies the cron and the day interval for automatic backups.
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

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 数据备份策略表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_DATABACKPOLICY_X")
@KeySequence("TF_SMPN_DATABACKPOLICY_X")
@ApiModel
public class DataBackPolicy extends Model<DataBackPolicy> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    /**
     * Stored as text, but DataBackSchedule parses it with Long.parseLong and uses it as a modulo
     * divisor, so it must be a non-zero whole number or the scheduled check throws.
     */
    @ApiModelProperty("备份间隔天数")
    private String intervalDays;
    @ApiModelProperty("cron表达式")
    private String cronVal;
    @ApiModelProperty("备份说明")
    private String backRemark;
    /**
     * Day 0 of the interval count; the scheduler takes its date in the server's default time zone.
     */
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    @ApiModelProperty("创建人")
    private Long createUser;
}
