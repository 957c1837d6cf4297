/*
 * Converts between LocalDateTime and text, Date or epoch milliseconds. Each conversion uses the
 * JVM's default time zone, so the same input can give different results on servers set to
 * different zones.
 */
package com.pelvaren.base.util;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * LocalDateTime 与字符串、Date、毫秒之间的转换（系统默认时区）
 */
public class DateTimeUtil {

    /**
     * Blank text gives null.
     */
    public static LocalDateTime fromString2LocalDateTime(String text, String pattern) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        // Text that does not match the pattern throws DateTimeParseException. The pattern must
        // also give date and time fields for a LocalDateTime to be built.
        return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern));
    }

    public static Date convertLDTToDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDateTime fromLong2LocalDateTime(long millis) {
        // With a default zone of UTC+8, millis 0 gives 1970-01-01T08:00.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }
}
