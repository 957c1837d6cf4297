/*
 * Boots the Spring application: scans every component under com.pelvaren, registers MyBatis
 * mappers from the base mapper package, turns on Spring's cache annotations and leaves out Spring
 * Boot's default in-memory user setup.
 */
package com.pelvaren.base;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.security.servlet.UserDetailsServiceAutoConfiguration;
import org.springframework.cache.annotation.EnableCaching;

/**
 * 基础服务启动类
 */
@SpringBootApplication(scanBasePackages = "com.pelvaren", exclude = UserDetailsServiceAutoConfiguration.class)
@MapperScan("com.pelvaren.base.mapper")
@EnableCaching
public class BaseApplication {

    public static void main(String[] args) {
        SpringApplication.run(BaseApplication.class, args);
    }
}
