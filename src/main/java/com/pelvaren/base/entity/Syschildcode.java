/*
 * Maps one child entry of the code table TF_YWPN_SYSCHILDCODE_D to a MyBatis-Plus active-record
 * entity; each entry points to its parent node through pcid and carries the parent name in pcname
 * beside it.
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

@TableName(value = "TF_YWPN_SYSCHILDCODE_D",resultMap = "syschildcodeMap")
@KeySequence(value = "TF_YWPN_SYSCHILDCODE_D")
@Data
@EqualsAndHashCode(callSuper =true)
@ApiModel
public class Syschildcode extends Model<Syschildcode> {

private static final long serialVersionUID=1L;
/**
 * Filled from the TF_YWPN_SYSCHILDCODE_D key sequence before insert, not by database
 * auto-increment.
 */
@TableId(value = "ID", type = IdType.INPUT)
@ApiModelProperty(value = "ID")
private Long id;
@ApiModelProperty(value = "父级节点ID")
private Long pcid;
@ApiModelProperty(value = "父级节点名称")
private String pcname;
@ApiModelProperty(value = "子级节点编码")
private String ccode;
@ApiModelProperty(value = "子级节点名称")
private String cname;
@ApiModelProperty(value = "子级节点内容")
private String ccontert;
/**
 * Held as text, where "1" shows the entry and "0" hides it.
 */
@ApiModelProperty(value = "是否显示1显示，0不显示")
private String cdisable;
@ApiModelProperty(value = "排序")
private Long sort;
@ApiModelProperty(value = "1：系统编码,不可删；0：业务编码")
private String flag;
}
