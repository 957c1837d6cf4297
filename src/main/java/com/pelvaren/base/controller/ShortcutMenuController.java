/*
 * Lets the signed-in user list, add and delete shortcut menus under /shortcutmenu, passing each
 * action to ShortcutMenuService. The list is scoped by the user id taken from the security
 * context. Save passes the DTO through, and delete removes a shortcut by its id.
 */
package com.pelvaren.base.controller;

import com.pelvaren.base.dto.ShorcutMenuDto;
import com.pelvaren.base.entity.UserShortMenu;
import com.pelvaren.base.service.ShortcutMenuService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/shortcutmenu")
@Api(tags = "快捷菜单")
public class ShortcutMenuController {

    /**
     * This uses field injection, where the other controllers use constructor injection through
     * Lombok.
     */
    @Autowired
    private ShortcutMenuService shortcutMenuService;

    @GetMapping("/list")
    @ApiOperation("当前用户快捷菜单列表")
    public ResultRespone<List<UserShortMenu>> menuList(){
        // The user id comes from SecurityUtils rather than a request parameter, so the request
        // cannot choose whose list is read.
        Long userId = SecurityUtils.getUserId();
        return ResultRespone.success(shortcutMenuService.menuList(userId));
    }

    @PostMapping("/save")
    @ApiOperation("添加快捷菜单")
    public ResultRespone<Void> saveMenu(@RequestBody ShorcutMenuDto shorcutMenuDto){
        // All handling of the DTO is in the service, and the response carries no data.
        shortcutMenuService.saveMenu(shorcutMenuDto);
        return ResultRespone.success();
    }

    /**
     * Deletion is mapped to GET and removes the row by its id alone.
     */
    @GetMapping("/delete/{id}")
    @ApiOperation("根据ID删除快捷菜单")
    public ResultRespone<Void> deleteMenu(@PathVariable("id") Long id){
        shortcutMenuService.removeById(id);
        return ResultRespone.success();
    }

}
