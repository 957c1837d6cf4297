/*
 * Adds one list query to the inherited MyBatis-Plus CRUD for Code rows.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Code;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 字典表 Mapper 接口
 * </p>
 *
 */
public interface CodeMapper extends BaseMapper<Code> {
   /**
    * The statement must reference value, not pcode.
    */
   List<Code>getListCode(@Param("value")String pcode);

}
