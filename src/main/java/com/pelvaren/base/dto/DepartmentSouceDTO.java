/*
 * Request body linking a resource to a department and a user, with the same three IDs as a
 * Departmentsource row.
 */
package com.pelvaren.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 部门关联资源参数
 */
@Data
@ApiModel
public class DepartmentSouceDTO {

    @ApiModelProperty(value = "资源ID")
    private Long sourceId;

    @ApiModelProperty(value = "部门ID")
    private Long departmentId;

    @ApiModelProperty(value = "用户ID")
    private Long userId;
}
