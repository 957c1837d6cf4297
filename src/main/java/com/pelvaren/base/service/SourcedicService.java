/*
 * Sourcedic contract that adds one code check answered with a boolean.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Sourcedic;

public interface SourcedicService extends IService<Sourcedic> {
    boolean selectByCode(String code);
}
