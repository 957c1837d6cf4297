/*
 * Exposes plain create, read, update, delete and paged query endpoints under /roledept for
 * role-department link rows. Each handler passes its input straight to RoleDeptService and wraps
 * the boolean or entity result in ResultRespone.success. Unlike the role controller, the page
 * query adds no ordering, and delete removes the row instead of flagging it.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.RoleDept;
import com.pelvaren.base.service.RoleDeptService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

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
 * 角色部门关系表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/roledept")
@Api(tags = {"角色部门关系表接口"})
@AllArgsConstructor
public class RoleDeptController {

    private final RoleDeptService roleDeptService;

    /**
     * 分页查询角色部门关系表信息
     *
     * @param page     参数集
     * @param roleDept 角色部门关系表
     * @return 角色部门关系表分页
     */
    @GetMapping("/page")
    public ResultRespone getRoleDeptPage(Page page, @ModelAttribute RoleDept roleDept) {
        // The non-null fields of the bound RoleDept become equality conditions. With none set,
        // every link row is paged.
        return ResultRespone.success(roleDeptService.page(page, Wrappers.query(roleDept)));
    }


    /**
     * 通过id查询角色部门关系表
     *
     * @param id id
     */
    @GetMapping("/{id}")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(roleDeptService.getById(id));
    }

    /**
     * 新增角色部门关系表
     *
     * @param roleDept 角色部门关系表
     */
    @ToFlyAppLog(title = "新增角色部门关系表")
    @PostMapping
    public ResultRespone save(@RequestBody RoleDept roleDept) {
        // success wraps the boolean that save returns, so a save that returns false still comes
        // back as a success response carrying false.
        return ResultRespone.success(roleDeptService.save(roleDept));
    }

    /**
     * 修改角色部门关系表
     *
     * @param roleDept 角色部门关系表
     */
    @ToFlyAppLog(title = "修改角色部门关系表")
    @PutMapping
    public ResultRespone updateById(@RequestBody RoleDept roleDept) {
        // The body's id picks the row to update, and the service's boolean is wrapped as-is.
        return ResultRespone.success(roleDeptService.updateById(roleDept));
    }

    /**
     * 通过id删除角色部门关系表
     *
     * @param id id
     */
    @ToFlyAppLog(title = "通过id删除角色部门关系表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // This deletes the row by primary key. The wrapped boolean is true when a row was removed.
        return ResultRespone.success(roleDeptService.removeById(id));
    }


}
