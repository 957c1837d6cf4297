/*
 * A plain result object, not mapped to a table, that carries a user's data version record together
 * with that user's login name and real name.
 */
package com.pelvaren.base.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 用户数据版本记录
 */
@Data
@ApiModel
public class UserSdeversion {

    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("用户id")
    private Long userId;
    @ApiModelProperty("数据版本名称")
    private String versionName;
    @ApiModelProperty("用户名")
    private String username;
    @ApiModelProperty("真实姓名")
    private String realName;
}
