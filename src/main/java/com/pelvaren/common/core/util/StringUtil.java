/*
 * Null-safe checks: a string is empty when it is null or has length zero, so a string of spaces
 * counts as not empty.
 */
package com.pelvaren.common.core.util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
