package com.pelvaren.base.util;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.write.metadata.WriteSheet;
import com.alibaba.excel.write.metadata.fill.FillConfig;
import com.pelvaren.base.em.ExcelExportFileTypeEnum;
import com.pelvaren.base.em.ExcelImportFileTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.core.io.ClassPathResource;
import org.springframework.web.multipart.MultipartFile;

/**
 * 按模板导出、按导入类型读取 Excel
 */
public class ExcelUtil {

    private static final String LIST_KEY = "list";

    /**
     * Fills the template at class path {@code path + type.getFileName()}: "list" goes to the {.field}
     * rows, every other entry to its {key} cell; the result is sent as an .xlsx attachment.
     */
    public static void export(Map<String, Object> data, ExcelExportFileTypeEnum type, String path, HttpServletResponse response) {
        String fileName = type.getFileName();
        try (InputStream template = new ClassPathResource(path + fileName).getInputStream()) {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
            try (ExcelWriter writer = EasyExcel.write(response.getOutputStream()).withTemplate(template).build()) {
                WriteSheet sheet = EasyExcel.writerSheet().build();
                Object list = data.get(LIST_KEY);
                if (list != null) {
                    // forceNewRow keeps cells below the list from being overwritten.
                    writer.fill(list, FillConfig.builder().forceNewRow(Boolean.TRUE).build(), sheet);
                }
                Map<String, Object> values = new HashMap<>(data);
                values.remove(LIST_KEY);
                writer.fill(values, sheet);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads the first sheet's rows as {@code type.getRowClass()} into out; with hasHeader the first row is skipped as the header.
     */
    public static void read(List<Object> out, ExcelImportFileTypeEnum type, MultipartFile file, boolean hasHeader) {
        try (InputStream in = file.getInputStream()) {
            List<Object> rows = EasyExcel.read(in).head(type.getRowClass()).headRowNumber(hasHeader ? 1 : 0).sheet().doReadSync();
            out.addAll(rows);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
