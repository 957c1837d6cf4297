/*
 * Links departments to sources. A department's menu ids arrive as one string, and the
 * per-department lookup is wrapped in ResultRespone.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Departmentsource;
import com.pelvaren.common.core.entity.ResultRespone;

public interface DepartmentsourceService extends IService<Departmentsource> {
    boolean updateDepartmentsource(Long deptId,String menuIds);

    ResultRespone selectByDepartMent(Long deptId);

}
