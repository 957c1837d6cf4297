package com.pelvaren.base.config;

import com.baomidou.mybatisplus.autoconfigure.ConfigurationCustomizer;
import com.baomidou.mybatisplus.core.incrementer.IKeyGenerator;
import com.baomidou.mybatisplus.extension.MybatisMapWrapperFactory;
import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MybatisPlusConfigurer {

    /**
     * 分页拦截器
     */
    @Bean
    public PaginationInterceptor paginationInterceptor() {
        return new PaginationInterceptor();
    }

    /**
     * @KeySequence 主键: 数据库函数 nextval(序列名), 序列名即表名
     */
    @Bean
    public IKeyGenerator keyGenerator() {
        return incrementerName -> "select `nextval`('" + incrementerName + "')";
    }

    /**
     * Map 结果的键转为驼峰（RoleController 按 treeValue、sysId 读取 getMap）
     */
    @Bean
    public ConfigurationCustomizer mapWrapperCustomizer() {
        return configuration -> configuration.setObjectWrapperFactory(new MybatisMapWrapperFactory());
    }
}
