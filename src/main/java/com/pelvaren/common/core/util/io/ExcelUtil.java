/*
 * Reads the first sheet of an Excel stream synchronously into a list of the given row class, whose
 * fields define the expected columns.
 */
package com.pelvaren.common.core.util.io;

import com.alibaba.excel.EasyExcel;

import java.io.InputStream;
import java.util.List;

/**
 * Excel导入：按实体类读取第一个sheet
 */
public class ExcelUtil<T> {

    private final Class<T> clazz;

    public ExcelUtil(Class<T> clazz) {
        this.clazz = clazz;
    }

    public List<T> importExcel(InputStream in) {
        return EasyExcel.read(in).head(clazz).sheet().doReadSync();
    }
}
