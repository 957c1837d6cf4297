/*
 * Exposes an OAuth2 TokenStore kept in Redis through the injected connection factory, so tokens
 * live outside application memory, and every key it writes begins with tofly_oauth:.
 */
package com.pelvaren.base.config;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;

@Configuration
@Slf4j
@AllArgsConstructor
public class TokenStoreConfiguration {


    /**
     * Supplied through the Lombok-generated constructor.
     */
    private final RedisConnectionFactory redisConnectionFactory;

    /**
     * token存储到 redis中.
     */
    @Bean
    public TokenStore tokenStore() {
        RedisTokenStore tokenStore = new RedisTokenStore(redisConnectionFactory);
        //层级关系
        tokenStore.setPrefix("tofly_oauth:");
        return tokenStore;
    }
}
