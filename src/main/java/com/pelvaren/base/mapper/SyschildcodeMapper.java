/*
 * Adds code, sort and batch lookups to the inherited Syschildcode CRUD.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Syschildcode;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 系统子代码维护表 Mapper 接口
 * </p>
 *
 */
public interface SyschildcodeMapper extends BaseMapper<Syschildcode> {
    /**
     * 查询出系统子代码维护表的code字段
     * @return
     * @param id
     */
    String getCodeById(@Param("id") Long id);

    /**
     * The return type is a boxed Long, so it is null when no row matches.
     */
    Long getSort(Long id);

    /**
     * The ids arrive as Strings and are bound as list.
     */
    List<Syschildcode> getBylistPcid(@Param("list") List<String> list);
}
