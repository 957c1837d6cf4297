/*
 * Maps a service name to the class that each imported row is read into. The lookup scans the
 * constants linearly and returns the first match, or null when none matches.
 */
package com.pelvaren.base.em;

import com.pelvaren.base.entity.User;

import lombok.Getter;

/**
 * 导入模板：服务名（ExcelStrategy 的 bean 名）→ 每行读成的类
 */
@Getter
public enum ExcelImportFileTypeEnum {

    /**
     * 用户导入
     */
    USER_SERVICE("userService", User.class);

    private final String templateServiceType;
    private final Class<?> rowClass;

    ExcelImportFileTypeEnum(String templateServiceType, Class<?> rowClass) {
        this.templateServiceType = templateServiceType;
        this.rowClass = rowClass;
    }

    public static ExcelImportFileTypeEnum getExcelImportFileTypeEnum(String templateServiceType) {
        for (ExcelImportFileTypeEnum e : values()) {
            // A null name never matches, because equals is called on the stored value.
            if (e.templateServiceType.equals(templateServiceType)) {
                return e;
            }
        }
        return null;
    }
}
