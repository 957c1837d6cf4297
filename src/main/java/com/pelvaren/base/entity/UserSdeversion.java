package com.pelvaren.base.entity;

import io.swagger.annotations.ApiModel;

import lombok.Data;

/**
 * 用户数据版本记录
 */
@Data
@ApiModel
public class UserSdeversion {
}
