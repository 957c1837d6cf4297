package com.pelvaren.base.mapper;

import java.util.Map;

/**
 * getExistsNum returns nothing, so its result can only come back through the passed map.
 */
public interface CommonMapper {
    /**
     * 获取是否存在相同数据
     * @param map
     */
    public void getExistsNum(Map map);

    /**
     * 把memu表ID列表制成名称列表
     * @param map
     * @return
     */
    public String getCodeName(Map map);
}
