/*
 * Maps the TF_SMPN_SOURCEDIC_X table as an ActiveRecord entity: the service-type dictionary that
 * Source rows point to through their pid. createUser and createTime are marked FieldFill.INSERT,
 * so a registered MyBatis-Plus MetaObjectHandler can supply them when a row is inserted.
 */
package com.pelvaren.base.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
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

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 系统资源配置字典表（服务类型）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_SOURCEDIC_X")
@KeySequence("TF_SMPN_SOURCEDIC_X")
@ApiModel
public class Sourcedic extends Model<Sourcedic> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("编码")
    private String code;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("类型")
    private String type;
    /**
     * Filled only on insert, so an update does not refill it.
     */
    @ApiModelProperty("创建人")
    @TableField(fill = FieldFill.INSERT)
    private Long createUser;
    /**
     * Has the same insert fill as createUser. Its JSON output is formatted in GMT+8 with the
     * pattern shown.
     */
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(fill = FieldFill.INSERT)
    private Date createTime;
}
