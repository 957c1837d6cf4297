/*
 * Defines the two response outcomes, 200 "success" and 500 "failed", which ResultRespone uses for
 * its defaults and its failure results.
 */
package com.pelvaren.common.core.constant;

/**
 * 响应状态码
 */
public enum ResponeStatus {

    SUCCESS(200, "success"),
    FAIL(500, "failed");

    private final Integer code;
    private final String message;

    ResponeStatus(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
