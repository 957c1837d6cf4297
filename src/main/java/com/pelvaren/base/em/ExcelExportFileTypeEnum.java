/*
 * Maps a service name plus a template flag to an export template file. getExcelExportFileTypeEnum
 * scans the constants in declaration order and returns the first whose two keys both match.
 */
package com.pelvaren.base.em;

import lombok.Getter;

/**
 * 导出模板：服务名（ExcelStrategy 的 bean 名）+ 模板标识 → 模板文件
 */
@Getter
public enum ExcelExportFileTypeEnum {

    /**
     * 操作记录按部门统计（标识为空）
     */
    LOG_SERVICE_DEPT("logService", "", "operationRecordsDept.xlsx"),
    /**
     * 操作记录按部门人员统计（标识为1）
     */
    LOG_SERVICE_USER("logService", "1", "operationRecordsUser.xlsx");

    private final String templateServiceType;
    private final String templateFlag;
    private final String fileName;

    ExcelExportFileTypeEnum(String templateServiceType, String templateFlag, String fileName) {
        this.templateServiceType = templateServiceType;
        this.templateFlag = templateFlag;
        this.fileName = fileName;
    }

    /**
     * A null flag counts as the empty flag; no match gives null.
     */
    public static ExcelExportFileTypeEnum getExcelExportFileTypeEnum(String templateServiceType, String templateFlag) {
        // Example: ("logService", null) resolves to LOG_SERVICE_DEPT, and ("logService", "1")
        // resolves to LOG_SERVICE_USER.
        String flag = templateFlag == null ? "" : templateFlag;
        for (ExcelExportFileTypeEnum e : values()) {
            // equals is called on the stored value, so a null service name matches nothing and the
            // method returns null instead of throwing.
            if (e.templateServiceType.equals(templateServiceType) && e.templateFlag.equals(flag)) {
                return e;
            }
        }
        return null;
    }
}
