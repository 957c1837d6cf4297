/*
 * Checks whether a Sourcedic code is already taken, on top of MyBatis-Plus generic CRUD for
 * Sourcedic rows.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Sourcedic;
import com.pelvaren.base.mapper.SourcedicMapper;
import com.pelvaren.base.service.SourcedicService;

import org.springframework.stereotype.Service;

@Service("sourcedicService")
public class SourcedicServiceImpl extends ServiceImpl<SourcedicMapper, Sourcedic> implements SourcedicService {
    /*返回值true 表示code 不重复 */
    @Override
    public boolean selectByCode(String code) {
        QueryWrapper<Sourcedic> wrapper = new QueryWrapper<>();
        wrapper.eq("CODE",code);
        // True only when no row has this CODE; an existing row gives false, so callers treat true
        // as the code being free.
        Sourcedic sourcedic =baseMapper.selectOne(wrapper);
        if (sourcedic!=null){
            return false;
        }else {
            return true;
        }

    }
}
