/*
 * Request body for a password reset: one new password for a comma-separated list of user IDs.
 */
package com.pelvaren.base.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 重置密码参数
 */
@Data
@ApiModel
public class ResetUserDTO {

    @ApiModelProperty(value = "用户ID，逗号分隔")
    private String ids;

    @ApiModelProperty(value = "新密码")
    private String password;
}
