/*
 * Serves role-to-menu link rows under /rolemenu: paged and single lookups, single save, update and
 * delete. It also has two bulk operations, a batch update that takes an array of links and a
 * binding call that takes a RoleMenuDTO, both handled entirely inside RoleMenuService. Every
 * handler wraps the service result in ResultRespone.success.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.dto.RoleMenuDTO;
import com.pelvaren.base.entity.RoleMenu;
import com.pelvaren.base.service.RoleMenuService;
import com.pelvaren.common.core.entity.ResultRespone;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 角色菜单表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/rolemenu")
@AllArgsConstructor
@Api(tags = {"角色菜单表接口"})
public class RoleMenuController {

    private final RoleMenuService roleMenuService;

    /**
     * 分页查询角色菜单表信息
     *
     * @param page     参数集
     * @param roleMenu 角色菜单表
     * @return 角色菜单表分页
     */
    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getRoleMenuPage(Page page, @ModelAttribute RoleMenu roleMenu) {
        // Equality conditions come from the non-null fields of the bound RoleMenu, so passing only
        // roleId pages that role's links.
        return ResultRespone.success(roleMenuService.page(page, Wrappers.query(roleMenu)));
    }


    /**
     * 通过id查询角色菜单表
     *
     * @param id id
     */
    @GetMapping("/{id}")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(roleMenuService.getById(id));
    }


    /**
     * 新增角色菜单表
     *
     * @param roleMenu 角色菜单表
     */
    @PostMapping("/save")
    public ResultRespone save(@RequestBody RoleMenu roleMenu) {
        // This is mapped to POST /rolemenu/save, not the bare POST used by the other controllers
        // here.
        return ResultRespone.success(roleMenuService.save(roleMenu));
    }

    /**
     * 修改角色菜单表
     *
     * @param roleMenu 角色菜单表
     */
    @PutMapping
    public ResultRespone updateById(@RequestBody RoleMenu roleMenu) {
        return ResultRespone.success(roleMenuService.updateById(roleMenu));
    }

    /**
     * 通过id删除角色菜单表
     *
     * @param id id
     */
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // This removes one link by its own id, not by role id or menu id.
        return ResultRespone.success(roleMenuService.removeById(id));
    }

    // This is also tagged under the role-management group, so it is listed with the role endpoints
    // in the API docs. The whole array goes to the service in one call.
    @ApiOperation(tags = "角色管理", value = "修改角色菜单")
    @PutMapping("/updateBatch")
    public ResultRespone updateBatch(@RequestBody RoleMenu[] roleMenu) {

        return ResultRespone.success(roleMenuService.updateBatch(roleMenu));
    }


    /**
     * 角色菜单绑定
     */
    @ApiOperation(value = "角色菜单绑定")
    @PostMapping("/roleMenuBound")
    public ResultRespone roleMenuBound(@RequestBody RoleMenuDTO roleMenuDTO) {
        // This takes the same RoleMenuDTO type from which RoleController.save reads the role name,
        // description, company id and menuIds. What gets bound is decided inside roleMenuBound.
        return ResultRespone.success(roleMenuService.roleMenuBound(roleMenuDTO));
    }


}
