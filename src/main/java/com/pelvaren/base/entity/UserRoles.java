/*
 * Carries a User together with its role ids and its Userdept entries in one object.
 */
package com.pelvaren.base.entity;

import com.pelvaren.pojo.Userdept;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code include the inherited User fields as well as roles and userdeptList.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel
public class UserRoles extends User {

    private static final long serialVersionUID = 1L;
    /**
     * 用户权限ids(用逗号隔开)
     */
    @ApiModelProperty("用户权限ids(用逗号隔开)")
    private String roles;

    /**
     * 用户部门列表
     */
    @ApiModelProperty("用户部门列表")
    private List<Userdept> userdeptList;

}
