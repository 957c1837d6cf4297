/*
 * Contract for the entity com.pelvaren.base.entity.System. It adds a per-platform list and a paged
 * listing of maps.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * The entity is fully qualified throughout, so the simple name System still means java.lang.System
 * here.
 */
public interface SystemService extends IService<com.pelvaren.base.entity.System> {
    List<com.pelvaren.base.entity.System> getSystemListByUser(String platform);

    Page<Map<String, Object>> listSystemPage(Page page, com.pelvaren.base.entity.System sys);
}
