/*
 * Returns the mobile menu entries visible to the signed-in user as a flat list of column maps,
 * ordered by sort. The single endpoint builds one MyBatis-Plus lambda query whose raw SQL
 * fragments restrict menus by the user's roles and by the owning system.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.service.MenuService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/ms")
@Api(tags = "移动端接口")
public class MsController {

    private final static Logger log = LoggerFactory.getLogger(MsController.class);

    private final MenuService menuService;


    @ApiOperation(value = "获取用户移动端菜单信息")
    @GetMapping("/getUserMenus")
    public ResultRespone getUserMenu() {
        // Only the listed columns are selected, so each map holds just id, name, parent id, sort,
        // type, icon and code, and the parent id is left for the caller to build a tree. The first
        // exists clause keeps a menu only if some role of the current user links to it, with the
        // user id bound through the {0} placeholder rather than pasted into the SQL. The second
        // keeps only menus whose system has code 'ms'.
        List<Map<String, Object>> menuList = menuService.listMaps(Wrappers.<Menu>lambdaQuery()
                .select(Menu::getId, Menu::getName, Menu::getParentId, Menu::getSort, Menu::getType,Menu::getIcon,Menu::getCode)
                .orderByAsc(Menu::getSort)//升序
                .apply("exists\n" +
                        " (select 1\n" +
                        "          from TF_SMPN_USERROLE_X, TF_SMPN_ROLEMENU_X\n" +
                        "         where TF_SMPN_USERROLE_X.role_id = TF_SMPN_ROLEMENU_X.role_id\n" +
                        "           and TF_SMPN_ROLEMENU_X.menu_id = TF_SMPN_MENU_X.id\n" +
                        "           and TF_SMPN_USERROLE_X.user_id = {0})", SecurityUtils.getUserId())
                .apply("exists (select 1 from TF_SMPN_SYSTEM_X where TF_SMPN_SYSTEM_X.id=TF_SMPN_MENU_X.sys_id and code = 'ms' )")
        );
        return ResultRespone.success(menuList);
    }

    public MsController(final MenuService menuService) {
        this.menuService = menuService;
    }

}
