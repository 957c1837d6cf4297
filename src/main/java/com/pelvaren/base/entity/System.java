/*
 * Maps the TF_SMPN_SYSTEM_X table as an ActiveRecord entity, one row per subsystem with its code,
 * name, type, icons and status. BaseSysmenuServiceImpl resolves a subsystem code to this table's
 * ID through CODE. The class name shadows java.lang.System inside this package, so code here that
 * needs the JDK class must qualify it.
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
 * 子系统配置信息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_SYSTEM_X")
@KeySequence("TF_SMPN_SYSTEM_X")
@ApiModel
public class System extends Model<System> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    /**
     * This is the value the menu queries receive as sysId, matched against the CODE column.
     */
    @ApiModelProperty("子系统编码")
    private String code;
    @ApiModelProperty("子系统名称")
    private String systemName;
    @ApiModelProperty("子系统类型")
    private String systemType;
    @ApiModelProperty("备注")
    private String notes;
    @ApiModelProperty("图标")
    private String icon;
    @ApiModelProperty("鼠标悬停图标")
    private String mouseIcon;
    /**
     * Held as a string, so it is compared as "1" or "0" and not as a number.
     */
    @ApiModelProperty("状态 1正常 0删除")
    private String statusFlag;
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
