/*
 * Adds nested children to a system code, so code trees can nest to any depth; equality also
 * compares the inherited fields.
 */
package com.pelvaren.pojo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统代码树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel
public class CustomCode extends Syschildcode {

    @ApiModelProperty("子级代码")
    private List<CustomCode> codeList;
}
