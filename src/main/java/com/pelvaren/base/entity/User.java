/*
 * Maps the TF_SMPN_USER_X table as an ActiveRecord entity: a user account with login credentials,
 * profile, department, flags, last login and audit details. Two fields are marked exist = false,
 * so they travel only with the object and never reach SQL. One is the old password supplied when
 * changing a password; the other is the user's department list.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.pelvaren.pojo.Userdept;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 用户表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_USER_X")
@KeySequence("TF_SMPN_USER_X")
@ApiModel
public class User extends Model<User> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("登录名")
    private String username;
    @ApiModelProperty("密码")
    private String password;
    @ApiModelProperty("盐")
    private String salt;
    @ApiModelProperty("真实姓名")
    private String realName;
    @ApiModelProperty("头像路径")
    private String avatar;
    @ApiModelProperty("电话")
    private String phone;
    /**
     * Only the value 1, super administrator, is documented. The column is a String, so compare it
     * with "1", not with a number.
     */
    @ApiModelProperty("用户级别 1超级管理员")
    private String userLevel;
    @ApiModelProperty("部门id")
    private Long departmentId;
    /**
     * enableFlag and statusFlag are separate columns. This class does not reconcile them, so a
     * user can be enabled while the status flag reads 0.
     */
    @ApiModelProperty("启用标志 1启用")
    private String enableFlag;
    @ApiModelProperty("状态 1正常 0禁用")
    private String statusFlag;
    @ApiModelProperty("创建人")
    private Long createUser;
    @ApiModelProperty("最后登录IP")
    private String lastIp;
    @ApiModelProperty("最后登录时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date loginTime;
    @ApiModelProperty("审核人")
    private String auditor;
    @ApiModelProperty("审核时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date audittime;
    /**
     * auditstate holds the audit status and auditstatus holds the audit opinion text. The names
     * are close, so check which column a change targets.
     */
    @ApiModelProperty("审核状态")
    private String auditstate;
    @ApiModelProperty("审核意见")
    private String auditstatus;
    @ApiModelProperty("排序号")
    private Integer sort;
    @ApiModelProperty("电子签名路径")
    private String electronicSignature;
    /**
     * MyBatis-Plus leaves exist = false fields out of generated SQL, so this value lives only in
     * the request that carries it.
     */
    @ApiModelProperty("原密码(修改密码时)")
    @TableField(exist = false)
    private String oldPassword;
    /**
     * Filled by whoever builds the object; selecting a User through MyBatis-Plus never populates
     * it.
     */
    @ApiModelProperty("用户部门列表")
    @TableField(exist = false)
    private List<Userdept> userdeptList;
}
