/*
 * Spring Security user that carries the account's id, department, display name, avatar and level
 * beside the standard credentials, status flags and authorities; the extra fields are final and
 * read through Lombok getters.
 */
package com.pelvaren.common.oauth.auth;

import java.util.Collection;

import lombok.Getter;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

/**
 * 当前登录用户
 */
@Getter
public class ToflyUser extends User {

    private static final long serialVersionUID = 1L;

    private final Long id;

    private final Long departmentId;

    private final String departemntName;

    private final String realName;

    private final String avatar;

    /**
     * 用户级别，"1" 为超级管理员
     */
    private final String userLevel;

    /**
     * Argument order matters: the six custom fields come first, then exactly the arguments handed
     * on to the User constructor.
     */
    public ToflyUser(Long id, Long departmentId, String departemntName, String realName, String avatar,
                     String userLevel, String username, String password, boolean enabled,
                     boolean accountNonExpired, boolean credentialsNonExpired, boolean accountNonLocked,
                     Collection<? extends GrantedAuthority> authorities) {
        // The superclass must be built first; the custom fields are assigned after it.
        super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
        this.id = id;
        this.departmentId = departmentId;
        this.departemntName = departemntName;
        this.realName = realName;
        this.avatar = avatar;
        this.userLevel = userLevel;
    }
}
