/*
 * Registers the generic MyBatis-Plus CRUD service for Config under the bean name configService,
 * with no methods of its own.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Config;
import com.pelvaren.base.mapper.ConfigMapper;
import com.pelvaren.base.service.ConfigService;

import org.springframework.stereotype.Service;

@Service("configService")
public class ConfigServiceImpl extends ServiceImpl<ConfigMapper, Config> implements ConfigService {

}
