/*
 * Keeps the links between a department and its resources: one method replaces all of a
 * department's links, and the other reads them back wrapped in a success response.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Departmentsource;
import com.pelvaren.base.mapper.DepartmentsourceMapper;
import com.pelvaren.base.service.DepartmentsourceService;
import com.pelvaren.common.core.entity.ResultRespone;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("departmentsourceService")
public class DepartmentsourceServiceImpl extends ServiceImpl<DepartmentsourceMapper, Departmentsource> implements DepartmentsourceService {

    /**
     * 以逗号分隔的资源id替换部门的全部资源，为空则清空
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateDepartmentsource(Long deptId, String menuIds) {
        // Deletes first and inserts afterwards in the same transaction. A non-numeric id such as
        // "5,x" throws NumberFormatException during the loop, which rolls the deletion back, so
        // the old links survive.
        remove(Wrappers.<Departmentsource>lambdaQuery().eq(Departmentsource::getDepartmentId, deptId));
        List<Departmentsource> links = new ArrayList<>();
        if (StringUtils.isNotBlank(menuIds)) {
            // Every link written in one call gets the same creation time.
            Date now = new Date();
            for (String id : menuIds.split(",")) {
                Departmentsource link = new Departmentsource();
                link.setDepartmentId(deptId);
                link.setSourceId(Long.valueOf(id.trim()));
                link.setCreateTime(now);
                links.add(link);
            }
        }
        // An empty or blank menuIds leaves the list empty, so the method returns true after the
        // delete alone and saveBatch is never called.
        return links.isEmpty() || saveBatch(links);
    }

    @Override
    public ResultRespone selectByDepartMent(Long deptId) {
        // Returns every link row of the department, or an empty list when it has none.
        return ResultRespone.success(list(Wrappers.<Departmentsource>lambdaQuery().eq(Departmentsource::getDepartmentId, deptId)));
    }
}
