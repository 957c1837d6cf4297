/*
 * BaseSysmenu contract: a map-driven update, plus tree building that returns MySysMenu nodes.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.BaseSysmenu;
import com.pelvaren.base.entity.MySysMenu;

import java.util.List;
import java.util.Map;

public interface BaseSysmenuService extends IService<BaseSysmenu> {
    boolean updateSysmenu(Map<String, String> params);

    /**
     * getTreeSys has three overloads: by system id and a menu id string, by system id alone, or
     * from an already-loaded BaseSysmenu list.
     */
    List<MySysMenu> getTreeSys(String sysId, String menuIds);

    List<MySysMenu> getTreeSys(String sysId);

    List<MySysMenu> getTreeSys(List<BaseSysmenu> sysmenus);
}
