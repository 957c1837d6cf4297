/*
 * Returns the current time as a new Date for each call.
 */
package com.pelvaren.common.core.util;

import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static Date getCurrentTime() {
        return new Date();
    }
}
