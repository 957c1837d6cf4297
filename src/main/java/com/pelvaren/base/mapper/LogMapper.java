package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Log;
import com.pelvaren.base.vo.CountLogVo;
import com.pelvaren.base.vo.OperationRecordsVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 日志信息表 Mapper 接口
 * </p>
 *
 */
public interface LogMapper extends BaseMapper<Log> {
    /**
     * 查询日志列表
     * @param page
     * @param map
     * @return
     */
    List<Map> listLogPage(Page page, @Param("map")Map map);

    /**
     * 返回日志类型个数和日志信息
     * @param map
     * @return
     */
    List<CountLogVo> countLogType(@Param("map")Map map);

    /**
     * 查询时间段内的操作记录
     * @param startTime
     * @param endTime
     * @return
     */
    List<OperationRecordsVo> getOperationRecords(@Param("startTime") Date startTime, @Param("endTime") Date endTime);
    /**
     * 根据ID获取一条日志数据
     */
    Log getOneLogInfo(@Param("map")Map map);
}
