/*
 * Per-user shortcut menus stored as UserShortMenu: menuList reads one user's entries, and saveMenu
 * takes a ShorcutMenuDto.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.dto.ShorcutMenuDto;
import com.pelvaren.base.entity.UserShortMenu;

import java.util.List;

public interface ShortcutMenuService extends IService<UserShortMenu> {
    List<UserShortMenu> menuList(Long userId);
    void saveMenu(ShorcutMenuDto dto);
}
