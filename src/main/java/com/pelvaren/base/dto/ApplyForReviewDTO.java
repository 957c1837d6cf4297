/*
 * Request body for reviewing an account application: the user under review, the applicant, the two
 * outcome fields, and the role IDs to grant as one comma-joined string.
 */
package com.pelvaren.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 账户申请审核参数
 */
@Data
@ApiModel
public class ApplyForReviewDTO {

    @ApiModelProperty(value = "被审核用户ID")
    private Long id;

    @ApiModelProperty(value = "申请人用户名")
    private String applyer;

    @ApiModelProperty(value = "审核通过后分配的角色ID，逗号分隔")
    private String roles;

    @ApiModelProperty(value = "审核状态")
    private String auditstate;

    @ApiModelProperty(value = "审核结果")
    private String auditstatus;
}
