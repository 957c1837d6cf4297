/*
 * Spring bean for Sdeversion rows that adds one paged query joining users to Sdeversion data,
 * built on MyBatis-Plus generic CRUD.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Sdeversion;
import com.pelvaren.base.entity.UserSdeversion;
import com.pelvaren.base.mapper.SdeversionMapper;
import com.pelvaren.base.service.SdeversionService;

import org.springframework.stereotype.Service;

@Service("sdeversionService")
public class SdeversionServiceImpl extends ServiceImpl<SdeversionMapper, Sdeversion> implements SdeversionService {

    @Override
    public Page<UserSdeversion> getUserSdeversionMap(Page page, UserSdeversion user) {
        // The mapper receives the page for its paging limits; its rows become the records of that
        // same Page object, which is returned.
        return page.setRecords(baseMapper.getUserSdeversionMap(page, user));
    }
}
