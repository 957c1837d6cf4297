/*
 * Registers the generic MyBatis-Plus CRUD service for BaseSys under the bean name baseSysService,
 * with no methods of its own.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.BaseSys;
import com.pelvaren.base.mapper.BaseSysMapper;
import com.pelvaren.base.service.BaseSysService;

import org.springframework.stereotype.Service;

@Service("baseSysService")
public class BaseSysServiceImpl extends ServiceImpl<BaseSysMapper, BaseSys> implements BaseSysService {

}
