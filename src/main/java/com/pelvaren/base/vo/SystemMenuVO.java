/*
 * Carries a subsystem with its menus nested in childrens, so a response returns each system
 * together with its menu list.
 */
package com.pelvaren.base.vo;

import com.pelvaren.base.entity.Menu;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 子系统及其菜单
 */
@Data
@ApiModel
public class SystemMenuVO {

    @ApiModelProperty(value = "子系统ID")
    private Long id;

    /**
     * The code and the name are separate from the display label.
     */
    @ApiModelProperty(value = "子系统编码")
    private String sysid;

    @ApiModelProperty(value = "子系统名称")
    private String sysname;

    @ApiModelProperty(value = "显示名称")
    private String label;

    @ApiModelProperty(value = "菜单")
    private List<Menu> childrens;
}
