/*
 * Menu contract: per-platform and per-role menu lists, batch import from a file, removal by ids,
 * and per-user menu trees.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Menu;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface MenuService extends IService<Menu> {
    List<Menu> getMenuListByUser(String platform);

    /**
     * Removal and import report their outcome as a String, not a boolean.
     */
    String removeMenuByIds(List<Long> ids);

    String uploadBatchMenu(MultipartFile file);

    List<Menu> listMenusByRoleId(Long roleId);

    List<Menu> queryAllMenu();

    /**
     * getTreeMenuByUser, getTreeMenuByUserNewly and getTreeMenuByUserNew share one signature, Long
     * to List<Menu>, so callers must choose one by name because the types don't tell them apart.
     */
    List<Menu> getTreeMenuByUser(Long id);

    List<Menu> getTreeMenuByUserNewly(Long id);

    List<Menu> getTreeMenuByUserNew(Long id);

    Menu getUserPersion();
    
    Page<Menu> getParentMenus(Page page);
    
    List<String> btnlist();
}
