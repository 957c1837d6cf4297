/*
 * Maps one row of TF_YWPN_PARAMCONFIG_W, holding the foot and vehicle patrol limits, the track
 * upload rate and the track display styles, to a MyBatis-Plus active-record entity, so an instance
 * can insert, update or load itself through the inherited Model methods. Lombok generates the
 * accessors and an equals/hashCode that also takes the Model superclass state into account.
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
 * Reads go through the XML result map paramconfigMap rather than automatic column mapping, and the
 * key sequence of the same name supplies new IDs.
 */
@TableName(value = "TF_YWPN_PARAMCONFIG_W",resultMap = "paramconfigMap")
@KeySequence(value = "TF_YWPN_PARAMCONFIG_W")
@Data
@EqualsAndHashCode(callSuper =true)
@ApiModel
public class Paramconfig extends Model<Paramconfig> {

    private static final long serialVersionUID=1L;
    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty(value = "主键ID")
    private Long id;
    /**
     * 人巡最快速度（km/h）
     */
    @ApiModelProperty(value = "人巡最快速度（km/h）")
    private Double peopleSpeed;
    /**
     * 人巡最大到位容差（m）
     */
    @ApiModelProperty(value = "人巡最大到位容差（m）")
    private Double peopleMaxalw;
    /**
     * 车巡最快速度（km/h）
     */
    @ApiModelProperty(value = "车巡最快速度（km/h）")
    private Double carSpeed;
    /**
     * 车巡最大到位容差（m）
     */
    @ApiModelProperty(value = "车巡最大到位容差（m）")
    private Double carMaxalw;
    @ApiModelProperty(value = "上传频率（秒/次）")
    private Double uploadRate;
    /**
     * 轨迹最大速度
     */
    @ApiModelProperty(value = "轨迹最大速度（km/h）")
    private Double routeMaxspeed;
    /**
     * Held as the text "0" or "1" rather than as a boolean.
     */
    @ApiModelProperty(value = "手机拍摄上传照片是否添加时间水印,0不加，1加水印")
    private String ismark;
    @ApiModelProperty(value = "人员轨迹颜色")
    private String plineColor;
    @ApiModelProperty(value = "播放轨迹点颜色")
    private String pointColor;
    @ApiModelProperty(value = "播放轨迹线颜色")
    private String lineColor;
    @ApiModelProperty(value = "轨迹点细度（px）")
    private Integer routePt;
    @ApiModelProperty(value = "轨迹线细度（px）")
    private Integer routeLine;
    @ApiModelProperty(value = "轨迹分段点数（个）")
    private Integer routePtnum;
    @ApiModelProperty(value = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @TableField(value = "CREATE_TIME",fill = FieldFill.INSERT)
    private Date createTime;
    @ApiModelProperty(value = "创建人")
    @TableField(value = "CREATE_USER",fill = FieldFill.INSERT)
    private Long createUser;
    /**
     * Not a table column, so MyBatis-Plus leaves it out of generated inserts and updates and
     * Swagger hides it; a value can only come from the result map or from code after loading.
     */
    @TableField(exist = false)
    @ApiModelProperty(hidden = true)
    private String createUserName;
}
