/*
 * Trimmed view of TF_SMPN_MENU_X, the table that Menu maps in full, holding the parent link, name,
 * subsystem, order, type and status. Both classes name the same ID sequence.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 子系统菜单，与 Menu 同表（TF_SMPN_MENU_X）的精简视图
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_MENU_X")
@KeySequence("TF_SMPN_MENU_X")
@ApiModel
public class BaseSysmenu extends Model<BaseSysmenu> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    /**
     * ID of the parent menu; rows link into a tree through it.
     */
    @ApiModelProperty("父级菜单id")
    private Long parentId;
    @ApiModelProperty("菜单名称")
    private String name;
    @ApiModelProperty("子系统id")
    private Long sysId;
    @ApiModelProperty("排序")
    private Integer sort;
    @ApiModelProperty("类型")
    private String type;
    /**
     * String flag: "1" is a live row, and "0" marks a row flagged as deleted.
     */
    @ApiModelProperty("状态 1正常 0删除")
    private String statusFlag;
}
