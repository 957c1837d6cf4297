/*
 * Passes position queries straight to PositionMapper and returns the rows as untyped maps, along
 * with the inherited generic operations.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Position;
import com.pelvaren.base.mapper.PositionMapper;
import com.pelvaren.base.service.PositionService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("positionService")
public class PositionServiceImpl extends ServiceImpl<PositionMapper, Position> implements PositionService {
    @Override
    public List<Map> getPosition(Map map, IPage iPage) {
        // The filter map and the page go to the mapper unchanged; only the row list comes back.
        return baseMapper.getPosition(map, iPage);
    }

    @Override
    public List<Map> getAllUserPosition(IPage iPage) {
        // Takes only a page and no filter.
        return baseMapper.getAllUserPosition(iPage);
    }
}
