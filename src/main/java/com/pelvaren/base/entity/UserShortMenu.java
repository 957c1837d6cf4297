/*
 * Maps the TF_SMPN_USERSHORTMENU_X table as an ActiveRecord entity; each row places one menu among
 * a user's shortcut menus at a sort position. Both timestamps are plain columns with no fill, so
 * whoever saves a row must set them.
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
 * 用户快捷菜单表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("TF_SMPN_USERSHORTMENU_X")
@KeySequence("TF_SMPN_USERSHORTMENU_X")
@ApiModel
public class UserShortMenu extends Model<UserShortMenu> {

    private static final long serialVersionUID = 1L;

    @TableId(value = "ID", type = IdType.INPUT)
    @ApiModelProperty("主键ID")
    private Long id;
    @ApiModelProperty("用户id")
    private Long userId;
    @ApiModelProperty("菜单id")
    private Long menuId;
    /**
     * An integer order within one user's shortcuts. Nothing here keeps positions unique per user.
     */
    @ApiModelProperty("排序")
    private Integer sort;
    /**
     * This class uses createdTime and updatedTime, where the other entities use createTime and
     * updateTime.
     */
    @ApiModelProperty("创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createdTime;
    @ApiModelProperty("修改时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updatedTime;
}
