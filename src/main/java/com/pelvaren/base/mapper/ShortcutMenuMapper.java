/*
 * Provides UserShortMenu CRUD plus a next-id query.
 */
package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.UserShortMenu;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ShortcutMenuMapper extends BaseMapper<UserShortMenu> {

    /**
     * Takes no arguments and returns null when the statement yields no row.
     */
    public Long selectNextId();

}
