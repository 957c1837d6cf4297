/*
 * Spring bean named projectinfoService that exposes MyBatis-Plus generic CRUD over Projectinfo
 * through ProjectinfoMapper, adding no methods of its own.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Projectinfo;
import com.pelvaren.base.mapper.ProjectinfoMapper;
import com.pelvaren.base.service.ProjectinfoService;

import org.springframework.stereotype.Service;

@Service("projectinfoService")
public class ProjectinfoServiceImpl extends ServiceImpl<ProjectinfoMapper, Projectinfo> implements ProjectinfoService {
}
