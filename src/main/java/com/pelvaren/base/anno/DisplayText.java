package com.pelvaren.base.anno;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.pelvaren.base.config.DisplayTextSerializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose JSON gets an extra text field (name + suffix) produced by the converter bean;
 * read by config.DisplayTextSerializer.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@JacksonAnnotationsInside
@JsonSerialize(using = DisplayTextSerializer.class)
public @interface DisplayText {

    /**
     * 转换分组，与 ConvertGroupHolder 当前分组有交集时才转换
     */
    String[] group() default {"ALL"};

    /**
     * Converter 实现类，须为 Spring bean
     */
    Class<?> converter();

    String suffix() default "Text";
}
