/*
 * Gives Portaluser records the generic MyBatis-Plus create, read, update and delete operations,
 * with no logic of its own, as the portaluserService bean.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Portaluser;
import com.pelvaren.base.mapper.PortaluserMapper;
import com.pelvaren.base.service.PortaluserService;

import org.springframework.stereotype.Service;

@Service("portaluserService")
public class PortaluserServiceImpl extends ServiceImpl<PortaluserMapper, Portaluser> implements PortaluserService {

}
