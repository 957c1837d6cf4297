/*
 * Log contract that joins IService CRUD with ExcelStrategy, so an implementation must also supply
 * the Excel strategy's methods. Paging, counting by type and single lookup all take raw maps.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Log;
import com.pelvaren.base.strategy.ExcelStrategy;
import com.pelvaren.base.vo.CountLogVo;
import com.pelvaren.base.vo.OperationRecordsVo;
import com.pelvaren.common.core.entity.ResultRespone;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

public interface LogService extends IService<Log>, ExcelStrategy {
    Page<Map> listLogPage(Page page, Map map);

    /**
     * Takes the uploaded files together with the servlet request, and wraps its answer in
     * ResultRespone.
     */
    ResultRespone manuallyAdd(List<MultipartFile> files, HttpServletRequest request);

    List<CountLogVo> countLogType(Map map);

    /**
     * The time bounds arrive as strings, beside a flag.
     */
    List<OperationRecordsVo> getOperationRecords(String flag, String startTime, String endTime);
    Log getOneLogInfo(Map map);
}
