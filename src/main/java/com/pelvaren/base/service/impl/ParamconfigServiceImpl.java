/*
 * Gives Paramconfig records the generic MyBatis-Plus create, read, update and delete operations,
 * with no logic of its own, as the paramconfigService bean.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Paramconfig;
import com.pelvaren.base.mapper.ParamconfigMapper;
import com.pelvaren.base.service.ParamconfigService;

import org.springframework.stereotype.Service;

@Service("paramconfigService")
public class ParamconfigServiceImpl extends ServiceImpl<ParamconfigMapper, Paramconfig> implements ParamconfigService {

}
