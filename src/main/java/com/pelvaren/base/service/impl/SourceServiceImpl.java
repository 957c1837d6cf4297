/*
 * Reads the Source table: sources for the logged-in user, sources for a department, all sources,
 * and children of a parent filtered by optional text. Results come back either as raw map lists
 * from custom mapper queries or wrapped in ResultRespone.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Source;
import com.pelvaren.base.mapper.SourceMapper;
import com.pelvaren.base.service.SourceService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.oauth.util.SecurityUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sourceService")
public class SourceServiceImpl extends ServiceImpl<SourceMapper, Source> implements SourceService {
    @Autowired
    private SourceService sourceService;

    @Override
    public List<Map> getSourceByUser() {
        // The user id comes from the security context, not from a parameter.
        return baseMapper.getSourceByUser(SecurityUtils.getUserId());
    }

    @Override
    public List<Map> listSources(Long departmentId) {
        return baseMapper.listSources(departmentId);
    }

    @Override
    public ResultRespone selectAllSource() {
        return ResultRespone.success(sourceService.list());
    }

    @Override
    public ResultRespone selectSourceById(Long id, String cval, String name) {
        QueryWrapper<Source> wrapperOne = new QueryWrapper();
        // Matches rows whose PID is the given id; each non-null cval or name adds a LIKE condition
        // on top, and null skips that filter.
        wrapperOne.eq("PID",id);
        if(cval!=null){wrapperOne.like("CVAL",cval);}
        if(name!=null){wrapperOne.like("NAME",name);}
        return ResultRespone.success(baseMapper.selectList(wrapperOne));
    }
}
