/*
 * Maps the TF_SMPN_ROLEDEPT_X link table as an ActiveRecord entity, with one row pairing a role id
 * with a department id. Both ids are plain Long columns with no mapped relation, and nothing in
 * the class stops the same pair from being stored twice.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色部门表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_ROLEDEPT_X")
@KeySequence("TF_SMPN_ROLEDEPT_X")
@ApiModel
public class RoleDept extends Model<RoleDept> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("角色id")
    private Long roleId;
    @ApiModelProperty("部门id")
    private Long deptId;
}
