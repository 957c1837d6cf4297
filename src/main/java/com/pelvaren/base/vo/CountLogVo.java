/*
 * One row of log statistics: the number of log entries of one type recorded in one department,
 * documented for Swagger.
 */
package com.pelvaren.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 日志统计：部门-类型-数量
 */
@Data
@ApiModel
public class CountLogVo {

    /**
     * Department name and type describe the group that the count belongs to.
     */
    @ApiModelProperty(value = "部门ID")
    private Long deptId;

    @ApiModelProperty(value = "部门名称")
    private String deptName;

    @ApiModelProperty(value = "日志类型")
    private String type;

    @ApiModelProperty(value = "数量")
    private Integer num;
}
