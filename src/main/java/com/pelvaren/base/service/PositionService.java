/*
 * Position contract. Both queries take an IPage for paging but return a plain List of maps, not
 * the page itself.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Position;

import java.util.List;
import java.util.Map;

public interface PositionService extends IService<Position> {
    List<Map> getPosition(Map map, IPage page);

    List<Map> getAllUserPosition(IPage page);
}
