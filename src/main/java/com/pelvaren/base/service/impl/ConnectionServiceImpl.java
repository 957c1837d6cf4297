/*
 * Registers the generic MyBatis-Plus CRUD service for Connection under the bean name
 * connectionService, with no methods of its own.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Connection;
import com.pelvaren.base.mapper.ConnectionMapper;
import com.pelvaren.base.service.ConnectionService;

import org.springframework.stereotype.Service;

@Service("connectionService")
public class ConnectionServiceImpl extends ServiceImpl<ConnectionMapper, Connection> implements ConnectionService {

}
