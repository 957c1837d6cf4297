/*
 * Serves system records through the mapper. One method lists the systems for the logged-in user on
 * a given platform; the other fills a page with map rows.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.mapper.SystemMapper;
import com.pelvaren.base.service.SystemService;
import com.pelvaren.common.oauth.util.SecurityUtils;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 系统 服务实现类
 * </p>
 *
 */
@Service("systemService")
public class SystemServiceImpl extends ServiceImpl<SystemMapper, com.pelvaren.base.entity.System> implements SystemService {

    /**
     * 获取当前用户的系统数据
     *
     * @return
     */
    @Override
    public List<com.pelvaren.base.entity.System> getSystemListByUser(String platform) {
        // The user id is read from the security context rather than passed in, so the result
        // depends on who is logged in for the current request.
        return baseMapper.getSystemListByUser(SecurityUtils.getUserId(), platform);
    }

    @Override
    public Page<Map<String, Object>> listSystemPage(Page page, com.pelvaren.base.entity.System sys) {
        // The mapper receives the page for its paging settings. The records it returns are set on
        // that same page object, which is then returned.
        return page.setRecords(this.baseMapper.listSystemPage(page, sys));
    }
}
