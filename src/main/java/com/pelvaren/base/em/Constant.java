/*
 * Shared constants: the comma separator and the export-template folder.
 */
package com.pelvaren.base.em;

public class Constant {

    public static final String CSV = ",";

    /**
     * 导出模板所在的类路径目录
     */
    public static final String FILE_PATH_TEST_EXPORT_EXCEL = "excel/";
}
