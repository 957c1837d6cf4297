/*
 * Source contract: a department-scoped list, and two lookups wrapped in ResultRespone, one of them
 * by id with cval and name.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Source;
import com.pelvaren.common.core.entity.ResultRespone;

import java.util.List;
import java.util.Map;

public interface SourceService extends IService<Source> {
    /**
     * Takes no argument, unlike listSources, which is given a deptId.
     */
    List<Map> getSourceByUser();

    /**
     * The user-scoped getSourceByUser has the same List<Map> return type.
     */
    List<Map> listSources(Long deptId);

    ResultRespone selectAllSource();

    ResultRespone selectSourceById(Long id,String cval,String name);
}
