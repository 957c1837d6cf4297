/*
 * Holds one line of an operation-record statistic, grouped by service and then by department or by
 * user. It carries both the number of operations and their total duration.
 */
package com.pelvaren.base.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 操作记录统计（按部门或人员）
 */
@Data
@ApiModel
public class OperationRecordsVo {

    @ApiModelProperty(value = "服务ID")
    private String serviceId;

    @ApiModelProperty(value = "服务名称")
    private String serviceName;

    @ApiModelProperty(value = "部门ID")
    private Long deptId;

    @ApiModelProperty(value = "部门名称")
    private String deptName;

    @ApiModelProperty(value = "用户ID")
    private Long userId;

    @ApiModelProperty(value = "用户姓名")
    private String realName;

    /**
     * BigDecimal keeps the fraction when seconds become hours: 5400 seconds becomes 1.5.
     */
    @ApiModelProperty(value = "操作时长（查询时为秒，统计后为小时）")
    private BigDecimal operatingTime;

    /**
     * Counts operations in the same group as the duration.
     */
    @ApiModelProperty(value = "操作次数")
    private Integer num;
}
