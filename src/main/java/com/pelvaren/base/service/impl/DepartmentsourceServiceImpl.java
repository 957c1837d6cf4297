package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Departmentsource;
import com.pelvaren.base.mapper.DepartmentsourceMapper;
import com.pelvaren.base.service.DepartmentsourceService;
import com.pelvaren.common.core.entity.ResultRespone;

import org.springframework.stereotype.Service;

@Service("departmentsourceService")
public class DepartmentsourceServiceImpl extends ServiceImpl<DepartmentsourceMapper, Departmentsource> implements DepartmentsourceService {

    @Override
    public boolean updateDepartmentsource(Long deptId, String menuIds) {
        throw new UnsupportedOperationException("Organisation");
    }

    @Override
    public ResultRespone selectByDepartMent(Long deptId) {
        throw new UnsupportedOperationException("Organisation");
    }
}
