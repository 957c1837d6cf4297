/*
 * Full menu row in TF_SMPN_MENU_X, where buttons share the table with menus and are told apart by
 * type. Most fields carry Excel headers, and childrens nests submenus in memory. BaseSysmenu maps
 * a subset of this table.
 */
package com.pelvaren.base.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 菜单权限表（菜单与按钮同表，按钮类型为 btn）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_MENU_X")
@KeySequence("TF_SMPN_MENU_X")
@ApiModel
public class Menu extends Model<Menu> {

    private static final long serialVersionUID = 1L;
    /**
     * INPUT key filled from the TF_SMPN_MENU_X sequence, which BaseSysmenu also names, so IDs stay
     * unique across both views.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("父级菜单id")
    @ExcelProperty("父级菜单id")
    private Long parentId;
    @ApiModelProperty("菜单名称")
    @ExcelProperty("菜单名称")
    private String name;
    @ApiModelProperty("菜单编码")
    @ExcelProperty("菜单编码")
    private String code;
    @ApiModelProperty("所属子系统id")
    @ExcelProperty("所属子系统id")
    private Long sysId;
    @ApiModelProperty("类型，btn为按钮")
    @ExcelProperty("类型")
    private String type;
    @ApiModelProperty("路径")
    @ExcelProperty("路径")
    private String path;
    @ApiModelProperty("图标")
    @ExcelProperty("图标")
    private String icon;
    @ApiModelProperty("鼠标悬停图标")
    @ExcelProperty("鼠标悬停图标")
    private String mouseIcon;
    @ApiModelProperty("排序")
    @ExcelProperty("排序")
    private Integer sort;
    @ApiModelProperty("层级")
    private Integer level;
    /**
     * Yes/no flags are strings, with "1" meaning yes, here and in inpanel and autorun.
     */
    @ApiModelProperty("是否缓存 1是")
    @ExcelProperty("是否缓存")
    private String keepAlive;
    @ApiModelProperty("是否在面板中 1是")
    @ExcelProperty("是否在面板中")
    private String inpanel;
    @ApiModelProperty("是否自动运行 1是")
    @ExcelProperty("是否自动运行")
    private String autorun;
    /**
     * "1" is live and "0" is deleted, stored as a string like the other flags.
     */
    @ApiModelProperty("状态 1正常 0删除")
    @ExcelProperty("状态")
    private String statusFlag;
    /**
     * exist = false keeps this list out of SQL; it holds the submenus when menus are nested into a
     * tree.
     */
    @ApiModelProperty("子菜单")
    @TableField(exist = false)
    private List<Menu> childrens;
}
