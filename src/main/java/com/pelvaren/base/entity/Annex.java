/*
 * Attachment record mapped to table TF_YWPN_ANNEX_W: the file name and FTP path, plus who reported
 * and reviewed it and when. Extending Model lets an instance insert, update or delete its own row
 * through MyBatis-Plus.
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
 * 附件信息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_YWPN_ANNEX_W")
@KeySequence("TF_YWPN_ANNEX_W")
@ApiModel
public class Annex extends Model<Annex> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("文件名称")
    private String fileName;
    @ApiModelProperty("FTP文件路径")
    private String filePath;
    @ApiModelProperty("上报人")
    private Long reportUser;
    /**
     * Written to and read from JSON as text in this pattern at GMT+8, and bound from request
     * parameters with the same pattern; the review time below works the same way.
     */
    @ApiModelProperty("上报时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date reportTime;
    @ApiModelProperty("审核人")
    private Long reviewedUser;
    @ApiModelProperty("审核时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date reviewedDate;
    @ApiModelProperty("审核状态")
    private String reviewedStatus;
}
