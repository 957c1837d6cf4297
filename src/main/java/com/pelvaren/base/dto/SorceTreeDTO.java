/*
 * Resource tree node that inherits every Source column and adds a child list, which starts empty
 * so nodes can be appended without a null check.
 */
package com.pelvaren.base.dto;

import com.pelvaren.base.entity.Source;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 资源树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ApiModel
public class SorceTreeDTO extends Source {

    @ApiModelProperty(value = "子资源")
    private List<SorceTreeDTO> list = new ArrayList<>();
}
