package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 系统维护表 Mapper 接口
 * </p>
 *
 */
public interface SystemMapper extends BaseMapper<com.pelvaren.base.entity.System> {

    /**
     * The type is fully qualified because a plain System would resolve to java.lang.System here.
     */
    List<com.pelvaren.base.entity.System> getSystemListByUser(@Param("id") Long id, @Param("platform") String platform);

    /**
     * The non-null fields of sys become equality filters.
     */
    List<Map> listSystemPage(Page page, @Param("sys") com.pelvaren.base.entity.System sys);
}
