/*
 * Dictionary entry in TF_SMPN_CODE_D pairing a code with its name. As a Model subclass, an
 * instance can save itself, and its ID is assigned before insert from the sequence of the same
 * name.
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
 * 字典表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_CODE_D")
@KeySequence("TF_SMPN_CODE_D")
@ApiModel
public class Code extends Model<Code> {

    private static final long serialVersionUID = 1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    /**
     * The code value that name describes.
     */
    @ApiModelProperty("编码")
    private String code;
    @ApiModelProperty("名称")
    private String name;
}
