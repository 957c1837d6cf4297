/*
 * Request body describing a role, its owning company and the menus it grants, where menuIds is one
 * comma-separated string rather than a list.
 */
package com.pelvaren.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 角色及其菜单参数
 */
@Data
@ApiModel
public class RoleMenuDTO {

    @ApiModelProperty(value = "角色ID")
    private Long id;

    @ApiModelProperty(value = "角色名称")
    private String roleName;

    @ApiModelProperty(value = "角色描述")
    private String roleDesc;

    @ApiModelProperty(value = "菜单ID，逗号分隔")
    private String menuIds;

    @ApiModelProperty(value = "单位ID")
    private Long companyId;
}
