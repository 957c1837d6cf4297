/*
 * Builds subsystem menu trees. query selects enabled menus (status 1), optionally narrowed to a
 * subsystem code, ordered by sort. One public overload adds a menu id filter on top of that. The
 * list overload copies each row into MySysMenu and nests the copies by parentId through
 * JSONUtil.parTree.
 */
package com.pelvaren.base.service.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.BaseSysmenu;
import com.pelvaren.base.entity.MySysMenu;
import com.pelvaren.base.mapper.BaseSysmenuMapper;
import com.pelvaren.base.service.BaseSysmenuService;
import com.pelvaren.common.core.util.JSONUtil;
import com.pelvaren.common.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service("baseSysmenuService")
public class BaseSysmenuServiceImpl extends ServiceImpl<BaseSysmenuMapper, BaseSysmenu> implements BaseSysmenuService {

    /** 子系统条件：sysId 为子系统编码（BaseSys.sysid），为空时不限子系统 */
    private static final String SYS_CODE = "SYS_ID IN (SELECT ID FROM TF_SMPN_SYSTEM_X WHERE CODE = {0})";

    @Override
    public boolean updateSysmenu(Map<String, String> params) {
        // BeanUtil.toBean copies map entries onto properties with matching names, so the map must
        // include the id key for updateById to find the row.
        return updateById(BeanUtil.toBean(params, BaseSysmenu.class));
    }

    /**
     * 子系统菜单树中只保留指定菜单ids（逗号分隔）
     */
    @Override
    public List<MySysMenu> getTreeSys(String sysId, String menuIds) {
        // Null or empty menuIds yields an empty tree rather than the whole subsystem, so a role
        // granted no menus sees nothing.
        if (StringUtil.isEmpty(menuIds)) {
            return new ArrayList<>();
        }
        // For example, menuIds "3,7" adds a condition that the id is in "3" or "7" to the
        // subsystem and status filter.
        return getTreeSys(list(query(sysId).in(BaseSysmenu::getId, Arrays.asList(menuIds.split(",")))));
    }

    /**
     * 子系统的启用菜单树
     */
    @Override
    public List<MySysMenu> getTreeSys(String sysId) {
        return getTreeSys(list(query(sysId)));
    }

    private LambdaQueryWrapper<BaseSysmenu> query(String sysId) {
        // The subsystem condition is added only when sysId is non-empty; the status and sort
        // conditions always apply.
        return Wrappers.<BaseSysmenu>lambdaQuery().apply(StringUtil.isNotEmpty(sysId), SYS_CODE, sysId)
                .eq(BaseSysmenu::getStatusFlag, "1").orderByAsc(BaseSysmenu::getSort);
    }

    @Override
    public List<MySysMenu> getTreeSys(List<BaseSysmenu> sysmenus) {
        List<MySysMenu> nodes = sysmenus.stream().map(m -> BeanUtil.copyProperties(m, MySysMenu.class))
                .collect(Collectors.toList());
        return JSONUtil.parTree(nodes, MySysMenu::getId, MySysMenu::getParentId, MySysMenu::getChildren);
    }
}
