/*
 * Adds two source listings, one by user id and one by department id.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Source;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 关联数据源表 Mapper 接口
 * </p>
 *
 */
public interface SourceMapper extends BaseMapper<Source> {
    /**
     * Both take one unannotated Long, which is bound directly.
     */
    List<Map> getSourceByUser(Long userId);
    List<Map> listSources(Long deptId);
}
