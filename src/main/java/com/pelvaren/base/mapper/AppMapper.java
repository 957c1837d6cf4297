package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.App;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * app「热更新」管理 Mapper 接口
 * </p>
 *
 */
public interface AppMapper extends BaseMapper<App> {
    /**
     * 获取所有app列表，最新一条数据
     * @param page
     * @param map
     * @return
     */
    List<Map> listAppPage(Page page, @Param("map") Map map);
    /**
     * 获取对应类型app 倒叙状态为1的第二条数据
     * @param type
     * @return
     */
    App selectOldApp(@Param("type") String type);
    /**
     * 获取最新版本信息
     * @return
     */
    App getNewVersionInformation(@Param("type") String type);
}
