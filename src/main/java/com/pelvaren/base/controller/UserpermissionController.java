/*
 * Provides create, read, update, delete and paged listing for user permission records, with each
 * handler forwarding to one UserpermissionService call and wrapping its result in
 * ResultRespone.success. Paging filters by example: non-null fields on the bound Userpermission
 * become equality conditions.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Userpermission;
import com.pelvaren.base.service.UserpermissionService;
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
 * 用户许可表  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/userpermission")
@AllArgsConstructor
@Api(tags = "用户许可表接口")
public class UserpermissionController {

    /**
     * Single service dependency, supplied through the constructor Lombok generates.
     */
    private final UserpermissionService userpermissionService;

    /**
     * 分页查询
     * @param page 分页对象
     * @param userpermission  用户许可表 
     * @return
     */
    @GetMapping("/page")
    public ResultRespone getUserpermissionPage(Page page, @ModelAttribute Userpermission userpermission) {
        // Page size and index come from request parameters bound into the Page object, and an
        // entity with no fields set lists every row.
        return ResultRespone.success(userpermissionService.page(page, Wrappers.query(userpermission)));
    }


    /**
     * 通过id查询用户许可表 
     * @param id id
     * @return ResultRespone
     */
    @GetMapping("/{id}")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long") })
    public ResultRespone getById(@PathVariable("id") Long id) {
        // An unknown id yields a null payload inside a success response rather than an error.
        return ResultRespone.success(userpermissionService.getById(id));
    }

    /**
     * 新增用户许可表 
     * @param userpermission  用户许可表 
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "新增用户许可表")
    @PostMapping
    public ResultRespone save(@RequestBody Userpermission userpermission) {
        // The body is forwarded without validation in this handler, and the service's insert
        // result becomes the payload.
        return ResultRespone.success(userpermissionService.save(userpermission));
    }

    /**
     * 修改用户许可表 
     * @param userpermission  用户许可表 
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "修改用户许可表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Userpermission userpermission) {
        // The body must carry the id of the row to change, and the service's result is wrapped as
        // the payload.
        return ResultRespone.success(userpermissionService.updateById(userpermission));
    }

    /**
     * 通过id删除用户许可表 
     * @param id id
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id删除用户许可表")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long") })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // Deleting an id that does not exist is not treated as an error here, and the service's
        // result is returned as the payload.
        return ResultRespone.success(userpermissionService.removeById(id));
    }


}
