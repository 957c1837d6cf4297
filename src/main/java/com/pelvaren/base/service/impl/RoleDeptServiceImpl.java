/*
 * Spring bean named roleDeptService giving MyBatis-Plus generic CRUD over RoleDept rows through
 * RoleDeptMapper; it declares no extra methods.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.RoleDept;
import com.pelvaren.base.mapper.RoleDeptMapper;
import com.pelvaren.base.service.RoleDeptService;

import org.springframework.stereotype.Service;

@Service("roleDeptService")
public class RoleDeptServiceImpl extends ServiceImpl<RoleDeptMapper, RoleDept> implements RoleDeptService {
}
