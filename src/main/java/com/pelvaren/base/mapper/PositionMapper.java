/*
 * Adds two paged position queries that return raw column maps.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.pelvaren.base.entity.Position;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 岗位信息表 Mapper 接口
 * </p>
 *
 */
public interface PositionMapper extends BaseMapper<Position> {

    /**
     * The page comes second here, and map is bound as map.
     */
    List<Map> getPosition(@Param("map")Map map,IPage page);

    /**
     * Takes only a page, with no filter.
     */
    List<Map> getAllUserPosition(IPage page);
}
