/*
 * Configures the OAuth2 resource server: tokens are checked against the injected TokenStore, CSRF
 * is off, the listed inner-call paths are open without a token, and any other request needs an
 * authenticated token. Those open paths are then guarded only by InnerCallAspect, so a path added
 * here whose handler lacks innerCall becomes fully public.
 */
package com.pelvaren.common.oauth.config;

import lombok.AllArgsConstructor;

import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.oauth2.config.annotation.web.configuration.EnableResourceServer;
import org.springframework.security.oauth2.config.annotation.web.configuration.ResourceServerConfigurerAdapter;
import org.springframework.security.oauth2.config.annotation.web.configurers.ResourceServerSecurityConfigurer;
import org.springframework.security.oauth2.provider.token.TokenStore;

/**
 * 资源服务：令牌从 TokenStore（Redis）读取；除 @innerCall 接口外都需要令牌
 */
@Configuration
@EnableResourceServer
@AllArgsConstructor
public class ResourceServerConfig extends ResourceServerConfigurerAdapter {

    /**
     * @innerCall 接口的路径，由 InnerCallAspect 校验请求头
     */
    private static final String[] INNER_CALL_PATHS = {"/user/info/*", "/log/add", "/ftpfiles/saveBatch"};

    /**
     * Supplied through the Lombok all-arguments constructor.
     */
    private final TokenStore tokenStore;

    @Override
    public void configure(ResourceServerSecurityConfigurer resources) {
        resources.tokenStore(tokenStore);
    }

    @Override
    public void configure(HttpSecurity http) throws Exception {
        // permitAll must come before anyRequest, since matchers are tried in declaration order.
        http.csrf().disable()
                .authorizeRequests()
                .antMatchers(INNER_CALL_PATHS).permitAll()
                .anyRequest().authenticated();
    }
}
