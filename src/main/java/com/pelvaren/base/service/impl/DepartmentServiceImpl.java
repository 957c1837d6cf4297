/*
 * Provides department operations: listing queries delegated to the mapper, and an Excel import.
 * The import reads every row, looks up which of their names already exist, and then either rejects
 * the whole file or saves every row in one transaction.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Department;
import com.pelvaren.base.exception.BusinessException;
import com.pelvaren.base.mapper.DepartmentMapper;
import com.pelvaren.base.service.DepartmentService;
import com.pelvaren.common.core.constant.ResponeStatus;
import com.pelvaren.common.core.util.io.ExcelUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service("departmentService")
public class DepartmentServiceImpl extends ServiceImpl<DepartmentMapper, Department> implements DepartmentService {

    @Override
    public List<Map> listSourceByDept(Long deptId) {
        // The mapper takes a map, so the id is wrapped under the key deptId.
        return baseMapper.listSourceByDept(Collections.singletonMap("deptId", deptId));
    }

    @Override
    public List<Department> subList(Long deptId, String returnSelf) {
        return baseMapper.subList(deptId, returnSelf);
    }

    /**
     * 按模版导入部门，已存在的部门名称拒绝导入
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object uploadBatchDepartment(MultipartFile file) throws Exception {
        List<Department> rows = new ExcelUtil<>(Department.class).importExcel(file.getInputStream());
        List<String> names = rows.stream().map(Department::getName).collect(Collectors.toList());
        // The lookup is skipped for an empty sheet, which leaves exist empty. Names repeated
        // within the file itself are not compared with each other.
        List<String> exist = names.isEmpty() ? Collections.emptyList() : list(Wrappers.<Department>lambdaQuery()
                .in(Department::getName, names)).stream().map(Department::getName).distinct().collect(Collectors.toList());
        if (!exist.isEmpty()) {
            // Throwing inside the transaction means nothing is saved. The message lists each
            // existing name once, for example [Sales, HR].
            throw new BusinessException(ResponeStatus.FAIL.getCode(), "数据库已经存在部门名称，不能导入" + exist);
        }
        saveBatch(rows);
        return "成功导入" + rows.size() + "条数据";
    }

    @Override
    public List<Long> getRelatedDeptIds(Long id) {
        return baseMapper.getRelatedDeptIds(id);
    }
}
