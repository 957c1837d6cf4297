/*
 * App version release record mapped to TF_SMPN_APP_X: type, version, notes and the FTP path of the
 * package, plus upload and release details. As a Model subclass, each instance can persist its own
 * row.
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
 * APP版本管理表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_APP_X")
@KeySequence("TF_SMPN_APP_X")
@ApiModel
public class App extends Model<App> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("类型")
    private String type;
    @ApiModelProperty("版本号")
    private String version;
    @ApiModelProperty("更新说明")
    private String notes;
    @ApiModelProperty("FTP文件路径")
    private String filePath;
    @ApiModelProperty("上传时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date uploadTime;
    /**
     * Kept as a string code, and the value "2" is the only one named here, marking a released
     * version.
     */
    @ApiModelProperty("发布状态，2已发布")
    private String releasestatus;
    @ApiModelProperty("发布人")
    private Long releaser;
    @ApiModelProperty("发布时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date releasetime;
}
