/*
 * Shortcut-menu creation input of a menu ID and a sort order; renaming a field breaks the by-name
 * copy into UserShortMenu.
 */
package com.pelvaren.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 快捷菜单新增参数，按属性名复制到 UserShortMenu
 */
@Data
@ApiModel
public class ShorcutMenuDto {

    @ApiModelProperty(value = "菜单ID")
    private Long menuId;

    @ApiModelProperty(value = "排序")
    private Integer sort;
}
