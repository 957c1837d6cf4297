/*
 * Role-menu links: batch update from an array, binding from a RoleMenuDTO, menu id lookup from a
 * list of ids, and listing per role or per menu.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.dto.RoleMenuDTO;
import com.pelvaren.base.entity.RoleMenu;
import com.pelvaren.common.core.entity.ResultRespone;

import java.util.List;

public interface RoleMenuService extends IService<RoleMenu> {
    boolean updateBatch(RoleMenu[] roleMenus);

    ResultRespone roleMenuBound(RoleMenuDTO roleMenuDTO);

    List<Long> getMenuIds(List<Long> ids);

    List<RoleMenu> getRoleMenu(Long roleId);

    /**
     * Returns void, so callers get no count or flag back.
     */
    void delete(List<Long> ids);

    List<RoleMenu> listByMenuId(Long menuId);
}
