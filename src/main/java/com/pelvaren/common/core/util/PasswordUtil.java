/*
 * Hashes passwords with one shared BCrypt encoder; each call draws a fresh salt, so equal inputs
 * give different hashes.
 */
package com.pelvaren.common.core.util;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * 密码加密（BCrypt）
 */
public class PasswordUtil {

    private static final BCryptPasswordEncoder ENCODER = new BCryptPasswordEncoder();

    public static String passwordEncode(String password) {
        return ENCODER.encode(password);
    }
}
