/*
 * Request body that carries either a company or a department for create or update, with type
 * naming which of the two objects is meant.
 */
package com.pelvaren.base.dto;

import com.pelvaren.base.entity.Company;
import com.pelvaren.base.entity.Department;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 单位或部门的新增、修改参数
 */
@Data
@ApiModel
public class CompanyDeptDto {

    @ApiModelProperty(value = "类型：单位或部门")
    private String type;

    @ApiModelProperty(value = "单位")
    private Company company;

    @ApiModelProperty(value = "部门")
    private Department department;
}
