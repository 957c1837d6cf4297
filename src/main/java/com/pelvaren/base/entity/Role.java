/*
 * Maps the TF_SMPN_ROLE_X table to a role record: its name and description, the menus it grants as
 * one comma-separated id string, the subsystem and company it belongs to, a status flag, and the
 * last modifier and time. Model gives the instance its own persistence calls, and Lombok generates
 * accessors and a superclass-aware equality.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 角色信息表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_ROLE_X")
@KeySequence("TF_SMPN_ROLE_X")
@ApiModel
public class Role extends Model<Role> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("角色名称")
    private String roleName;
    @ApiModelProperty("角色描述")
    private String roleDesc;
    /**
     * Kept as a single string such as "3,7,12" rather than as rows, the same comma format that
     * BaseSysmenuServiceImpl.getTreeSys(sysId, menuIds) splits.
     */
    @ApiModelProperty("菜单ids(用逗号隔开)")
    private String treeValue;
    @ApiModelProperty("子系统编码（BaseSys.sysid）")
    private String sysId;
    @ApiModelProperty("单位id")
    private Long companyId;
    @ApiModelProperty("状态 1正常 0删除")
    private String statusFlag;
    @ApiModelProperty("修改人")
    private String updateUsers;
    /**
     * Written to JSON and bound from request parameters as yyyy-MM-dd HH:mm:ss; the JSON side is
     * always rendered in GMT+8, whatever the server zone is.
     */
    @ApiModelProperty("修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
}
