/*
 * Plain data holder for one child code under a parent code, with Lombok accessors and no table
 * mapping of its own.
 */
package com.pelvaren.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 系统子代码(数据对象)
 */
@Data
@ApiModel
public class Syschildcode {

    @ApiModelProperty("ID")
    private Long id;
    @ApiModelProperty("父级节点ID")
    private Long pcid;
    @ApiModelProperty("父级节点名称")
    private String pcname;
    @ApiModelProperty("子级节点编码")
    private String ccode;
    @ApiModelProperty("子级节点名称")
    private String cname;
    @ApiModelProperty("子级节点内容")
    private String ccontert;
    /**
     * Flags are kept as the strings "1" and "0" rather than booleans.
     */
    @ApiModelProperty("是否显示1显示，0不显示")
    private String cdisable;
    @ApiModelProperty("排序")
    private Long sort;
    @ApiModelProperty("1：系统编码,不可删；0：业务编码")
    private String flag;
}
