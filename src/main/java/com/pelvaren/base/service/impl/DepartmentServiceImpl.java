package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Department;
import com.pelvaren.base.mapper.DepartmentMapper;
import com.pelvaren.base.service.DepartmentService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("departmentService")
public class DepartmentServiceImpl extends ServiceImpl<DepartmentMapper, Department> implements DepartmentService {

    @Override
    public List<Map> listSourceByDept(Long deptId) {
        throw new UnsupportedOperationException("Organisation");
    }

    @Override
    public List<Department> subList(Long deptId, String key) {
        throw new UnsupportedOperationException("Organisation");
    }

    @Override
    public Object uploadBatchDepartment(MultipartFile file) {
        throw new UnsupportedOperationException("Organisation");
    }

    @Override
    public List<Long> getRelatedDeptIds(Long id) {
        throw new UnsupportedOperationException("Organisation");
    }
}
