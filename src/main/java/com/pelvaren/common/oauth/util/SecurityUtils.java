/*
 * Reads the current user from the thread's security context: getUser returns the principal only
 * when it is a ToflyUser, and the id, name and department getters build on it, returning null
 * instead of throwing when nobody is logged in.
 */
package com.pelvaren.common.oauth.util;

import com.pelvaren.common.oauth.auth.ToflyUser;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 当前登录用户信息
 */
public class SecurityUtils {

    public static Authentication getAuthentication() {
        // Null when no authentication is set for the current thread.
        return SecurityContextHolder.getContext().getAuthentication();
    }

    /**
     * 当前用户，未登录或主体不是 ToflyUser 时为 null
     */
    public static ToflyUser getUser() {
        Authentication authentication = getAuthentication();
        if (authentication != null && authentication.getPrincipal() instanceof ToflyUser) {
            return (ToflyUser) authentication.getPrincipal();
        }
        return null;
    }

    public static Long getUserId() {
        ToflyUser user = getUser();
        return user == null ? null : user.getId();
    }

    public static String getUserName() {
        ToflyUser user = getUser();
        // The username comes from the Spring User base class.
        return user == null ? null : user.getUsername();
    }

    public static Long getUserDeptId() {
        ToflyUser user = getUser();
        return user == null ? null : user.getDepartmentId();
    }
}
