/*
 * Serializable bundle of one user record with that user's role ids and permission strings, with
 * Lombok accessors and Swagger descriptions.
 */
package com.pelvaren.entity.pojo;

import com.pelvaren.base.entity.User;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 登录所需的用户信息
 */
@Data
@ApiModel
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("用户")
    private User sysUser;
    @ApiModelProperty("角色ids")
    private List<Long> roles;
    @ApiModelProperty("权限标识")
    private List<String> permissions;
}
