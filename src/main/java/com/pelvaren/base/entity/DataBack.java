/*
 * One backup run in TF_SMPN_DATABACK_X: the file name, whether it was manual or automatic, its
 * result, and its start and end times. The codes are strings, not enums, so they are compared as
 * text such as "0", "1", "2".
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
 * 数据备份记录表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_DATABACK_X")
@KeySequence("TF_SMPN_DATABACK_X")
@ApiModel
public class DataBack extends Model<DataBack> {

    private static final long serialVersionUID = 1L;
    /**
     * INPUT key, filled before insert from the TF_SMPN_DATABACK_X sequence.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("备份文件名")
    private String fileName;
    @ApiModelProperty("备份方式：0手动，1自动")
    private String backType;
    @ApiModelProperty("备份结果：0备份中，1成功，2失败")
    private String backResult;
    /**
     * createTime marks when the run began and endTime when it ended; both use the GMT+8 JSON
     * pattern, and the same pattern for request parameters.
     */
    @ApiModelProperty("备份时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    @ApiModelProperty("结束时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
}
