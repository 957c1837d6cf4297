/*
 * Adds three department queries to the inherited CRUD, two of which take one department id.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Department;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 机构信息表 Mapper 接口
 * </p>
 *
 */
public interface DepartmentMapper extends BaseMapper<Department> {

    //获取机构维护数据源平台列表
    List<Map> listSourceByDept(Map map);

    /**
     * Binds id and the String flag returnSelf under those names.
     */
    List<Department> subList(@Param("id") Long id, @Param("returnSelf") String returnSelf);

    /**
     * Returns only ids, not Department rows.
     */
    List<Long> getRelatedDeptIds(@Param("id") Long id);
}
