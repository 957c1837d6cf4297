/*
 * Enum singleton that stores the Spring ApplicationContext so code outside injection can fetch
 * beans by class; setApplicationContext must run before getBean.
 */
package com.pelvaren.base.config;

import org.springframework.context.ApplicationContext;

public enum ApplicationContextHolder {
    INSTANCE;

    private ApplicationContext applicationContext;

    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Object getBean(Class<?> cls) {
        return applicationContext.getBean(cls);
    }
}
