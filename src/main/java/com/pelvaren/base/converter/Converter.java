/*
 * Single-method contract mapping a value of type T to display text.
 */
package com.pelvaren.base.converter;

/**
 * 将字段值转换为显示文本
 */
public interface Converter<T> {

    String convert(T value);
}
