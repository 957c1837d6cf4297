package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.DataBack;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 计划任务执行日志表 Mapper 接口
 * </p>
 *
 */
public interface DataBackMapper extends BaseMapper<DataBack> {

    /**
     *
     * 分页查询 job
     * */
    List<Map> getDataBackPage(Page page, @Param(value = "dataBack") DataBack dataBack);

}
