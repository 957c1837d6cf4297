/*
 * Registers MyBatis-Plus beans: a pagination interceptor, a key generator that builds a nextval
 * query per sequence name, a map wrapper factory that camel-cases result-map keys, and an insert
 * hook that fills the creation time and creator.
 */
package com.pelvaren.base.config;

import com.baomidou.mybatisplus.autoconfigure.ConfigurationCustomizer;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.core.incrementer.IKeyGenerator;
import com.baomidou.mybatisplus.extension.MybatisMapWrapperFactory;
import com.baomidou.mybatisplus.extension.plugins.PaginationInterceptor;
import com.pelvaren.common.oauth.util.SecurityUtils;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;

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
        // For the sequence name user_seq the generated SQL is select `nextval`('user_seq'). The
        // backticks quote the function name in MySQL style.
        return incrementerName -> "select `nextval`('" + incrementerName + "')";
    }

    /**
     * Map 结果的键转为驼峰（RoleController 按 treeValue、sysId 读取 getMap）
     */
    @Bean
    public ConfigurationCustomizer mapWrapperCustomizer() {
        return configuration -> configuration.setObjectWrapperFactory(new MybatisMapWrapperFactory());
    }

    /**
     * 插入时填充 fill = INSERT 的创建时间和创建人
     */
    @Bean
    public MetaObjectHandler metaObjectHandler() {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                // The strict fill is typed, so it only applies to a createTime property declared
                // as Date. A new Date is taken for each insert.
                strictInsertFill(metaObject, "createTime", Date.class, new Date());
                // The creator id is read from the current security context when the insert runs,
                // so it reflects the user of the calling request or thread.
                strictInsertFill(metaObject, "createUser", Long.class, SecurityUtils.getUserId());
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                // 没有 fill = UPDATE 的字段
            }
        };
    }
}
