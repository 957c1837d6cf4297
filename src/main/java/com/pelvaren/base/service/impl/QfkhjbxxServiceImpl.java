/*
 * Spring bean registered under the name qfkhService, so lookups by name must use that, giving
 * generic MyBatis-Plus CRUD over Qfkhjbxx rows.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Qfkhjbxx;
import com.pelvaren.base.mapper.QfkhjbxxMapper;
import com.pelvaren.base.service.QfkhjbxxService;

import org.springframework.stereotype.Service;

@Service("qfkhService")
public class QfkhjbxxServiceImpl extends ServiceImpl<QfkhjbxxMapper, Qfkhjbxx> implements QfkhjbxxService {
}
