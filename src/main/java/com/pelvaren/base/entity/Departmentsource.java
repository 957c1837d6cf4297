/*
 * Link row in TF_SMPN_DEPARTMENTSOURCE_X that ties one resource to a department and a user and
 * records its create time. DepartmentSouceDTO carries the same three IDs, and as a Model subclass
 * the row can save itself.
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
 * 部门资源关联表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_DEPARTMENTSOURCE_X")
@KeySequence("TF_SMPN_DEPARTMENTSOURCE_X")
@ApiModel
public class Departmentsource extends Model<Departmentsource> {

    private static final long serialVersionUID = 1L;
    /**
     * INPUT key, taken from the same-named sequence before insert.
     */
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("资源id")
    private Long sourceId;
    @ApiModelProperty("部门id")
    private Long departmentId;
    @ApiModelProperty("用户id")
    private Long userId;
    /**
     * Serialized as GMT+8 text in this pattern and bound from request parameters the same way.
     */
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
