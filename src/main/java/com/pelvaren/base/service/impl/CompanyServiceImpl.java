/*
 * Registers the generic MyBatis-Plus CRUD service for Company under the bean name companyService,
 * with no methods of its own.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Company;
import com.pelvaren.base.mapper.CompanyMapper;
import com.pelvaren.base.service.CompanyService;

import org.springframework.stereotype.Service;

@Service("companyService")
public class CompanyServiceImpl extends ServiceImpl<CompanyMapper, Company> implements CompanyService {

}
