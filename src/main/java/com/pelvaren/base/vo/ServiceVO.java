/*
 * Carries a resource dictionary entry with its Source records nested under it, so the dictionary
 * and its resources can be returned as one tree level in a single response.
 */
package com.pelvaren.base.vo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.pelvaren.base.entity.Source;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 资源字典及其资源
 */
@Data
@ApiModel
public class ServiceVO {

    @ApiModelProperty(value = "字典ID")
    private Long id;

    @ApiModelProperty(value = "编码")
    private String code;

    @ApiModelProperty(value = "名称")
    private String name;

    @ApiModelProperty(value = "类型")
    private String type;

    /**
     * Jackson writes the creation time as "yyyy-MM-dd HH:mm:ss" in GMT+8.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "创建人")
    private Long createUser;

    /**
     * Each Source in this list belongs to the dictionary entry above.
     */
    @ApiModelProperty(value = "资源")
    private List<Source> child;
}
