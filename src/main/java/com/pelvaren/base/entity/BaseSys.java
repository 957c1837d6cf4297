/*
 * Subsystem view over TF_SMPN_SYSTEM_X, the table that System also maps, exposing only the ID,
 * code, name and create time. Only these columns are known to this class.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableField;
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
 * 子系统表，与 System 同表（TF_SMPN_SYSTEM_X）的另一视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_SYSTEM_X")
@KeySequence("TF_SMPN_SYSTEM_X")
@ApiModel
public class BaseSys extends Model<BaseSys> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("子系统编码")
    @TableField("CODE")
    private String sysid;
    /**
     * Same explicit mapping, here onto SYSTEM_NAME.
     */
    @ApiModelProperty("子系统名称")
    @TableField("SYSTEM_NAME")
    private String sysname;
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
