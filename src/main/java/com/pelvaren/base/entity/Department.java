/*
 * Department row in TF_SMPN_DEPARTMENT_X that belongs to a company and nests under a parent
 * department. Under @ExcelIgnoreUnannotated, only name, parentId and companyId are read or written
 * in Excel, and deptVos is an in-memory child list that is not stored as a column.
 */
package com.pelvaren.base.entity;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.KeySequence;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.extension.activerecord.Model;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 部门表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_DEPARTMENT_X")
@KeySequence("TF_SMPN_DEPARTMENT_X")
@ApiModel
@ExcelIgnoreUnannotated
public class Department extends Model<Department> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("部门名称")
    @ExcelProperty("部门名称")
    private String name;
    /**
     * Top-level departments hold 0 here, not null.
     */
    @ApiModelProperty("上级部门id，顶级为0")
    @ExcelProperty("上级部门ID")
    private Long parentId;
    @ApiModelProperty("所属公司id")
    @ExcelProperty("所属单位ID")
    private Long companyId;
    /**
     * String flag where "1" is live and "0" is deleted. It is not an Excel column, so imported
     * rows get no value for it from the sheet.
     */
    @ApiModelProperty("状态 1正常 0删除")
    private String statusFlag;
    @ApiModelProperty("更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
    @ApiModelProperty("下级部门")
    @TableField(exist = false)
    private List<Department> deptVos;
}
