/*
 * Spring bean that receives the ApplicationContext at startup and passes it to
 * ApplicationContextHolder, so later getBean calls there can resolve beans.
 */
package com.pelvaren.base.config;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class CustomizeApplicationContextAware implements ApplicationContextAware {

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        ApplicationContextHolder.INSTANCE.setApplicationContext(applicationContext);
    }
}
