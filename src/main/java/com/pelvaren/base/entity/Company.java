/*
 * Company row in TF_SMPN_COMPANY_X, also used as a tree node. subCompany and deptVos are not
 * columns; they hold nested child companies and departments only in memory and in JSON.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公司表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_COMPANY_X")
@KeySequence("TF_SMPN_COMPANY_X")
@ApiModel
public class Company extends Model<Company> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    /**
     * Top-level companies carry 0 here, not null.
     */
    @ApiModelProperty("上级公司id，顶级为0")
    private Long parentId;
    @ApiModelProperty("公司名称")
    private String companyName;
    @ApiModelProperty("状态 1正常 0删除")
    private String statusFlag;
    /**
     * exist = false keeps MyBatis-Plus from selecting or writing this list as a column; deptVos
     * below is handled the same way.
     */
    @ApiModelProperty("下级公司")
    @TableField(exist = false)
    private List<Company> subCompany;
    @ApiModelProperty("下属部门")
    @TableField(exist = false)
    private List<Department> deptVos;
}
