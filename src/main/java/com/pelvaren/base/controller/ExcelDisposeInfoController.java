/*
 * Moves spreadsheet data in and out through template types resolved from request parameters.
 * Export looks up a template by service type and flag, asks ExcelStrategyContext for rows, and
 * streams the first row map into the servlet response. Import looks up a template by service type
 * alone, reads the uploaded file into objects, and hands them to the context for storage. The
 * context is the only shared state and chooses the handling for each service type.
 */
package com.pelvaren.base.controller;

import com.google.common.collect.Lists;
import com.pelvaren.base.em.Constant;
import com.pelvaren.base.em.ExcelExportFileTypeEnum;
import com.pelvaren.base.em.ExcelImportFileTypeEnum;
import com.pelvaren.base.strategy.ExcelStrategyContext;
import com.pelvaren.base.util.ExcelUtil;
import com.pelvaren.common.core.constant.ResponeStatus;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.oauth.exception.ToflyDeniedException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/excel-dispose-info")
@Api(tags = "Excel处理信息接口")
@Slf4j
public class ExcelDisposeInfoController {

    @Autowired
    private ExcelStrategyContext excelStrategyContext;

    @ApiOperation(value = "导出excel数据")
    @GetMapping(value = "/exportData")
    public void exportData(HttpServletResponse response, String templateServiceType, String templateFlag, String dto) {
        // An unknown pair of type and flag ends the request with nothing written to the response.
        ExcelExportFileTypeEnum excelExportFileTypeEnum = ExcelExportFileTypeEnum.getExcelExportFileTypeEnum(templateServiceType, templateFlag);
        if (null == excelExportFileTypeEnum) {
            return;
        }

        // dto travels as a raw string; the context interprets it for the chosen template.
        List<Map<String, Object>> dataList = excelStrategyContext.getExportData(templateServiceType, templateFlag, dto);

        // Only the first element of the returned list is exported, so the context must return at
        // least one map.
        ExcelUtil.export(dataList.get(0), excelExportFileTypeEnum, Constant.FILE_PATH_TEST_EXPORT_EXCEL, response);
    }

    @ApiOperation(value = "导入excel数据")
    @PostMapping(value = "/importData")
    public ResultRespone<Object> importData(@RequestParam(value = "file",required = false) MultipartFile file,String templateServiceType) {
        // Returned unchanged on success; only the catch below sets a failure code and message on
        // it.
        ResultRespone<Object> rest = new ResultRespone<>();
        // The import template is chosen by service type alone, unlike export, which also needs the
        // flag.
        ExcelImportFileTypeEnum excelImportFileTypeEnum = ExcelImportFileTypeEnum.getExcelImportFileTypeEnum(templateServiceType);
        if (null == excelImportFileTypeEnum) {
            return ResultRespone.failed("获取对应模板数据为空");
        }

        try {
            // 获取excel数据，校验是否符合导入要求
            List<Object> dataList = Lists.newArrayList();
            ExcelUtil.read(dataList, excelImportFileTypeEnum, file, true);

            // The rows read above are stored by whichever strategy the context picks for the same
            // service type.
            excelStrategyContext.excelDataStorage(templateServiceType, dataList);
        } catch (ToflyDeniedException e) {
            // Only ToflyDeniedException becomes a failure response; any other exception leaves the
            // method.
            log.error("插入数据异常:e = {}", e.getMessage());
            rest.setCode(ResponeStatus.FAIL.getCode());
            rest.setMessage(e.getMessage());
        }

        return rest;
    }

}
