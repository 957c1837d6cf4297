/*
 * Pairs parentUserLonginName with a list of login names in userLonginNameList, extending
 * MyBatis-Plus Model for active-record methods.
 */
package com.pelvaren.base.entity.dto;

import com.baomidou.mybatisplus.extension.activerecord.Model;

import io.swagger.annotations.ApiModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel
public class UserAscriptionDto extends Model<UserAscriptionDto> {

    private static final long serialVersionUID = 1L;
    private String parentUserLonginName;
    private List<String> userLonginNameList;

}
