/*
 * Exposes version records under /sdeversion with paged queries, lookup by id, save and update,
 * each handed to SdeversionService and wrapped in ResultRespone.success. Two endpoints differ from
 * plain CRUD. /userPage runs a query defined in the service and shaped by a UserSdeversion
 * condition object. The DELETE endpoint takes a user id and removes every record of that user,
 * rather than one record by its own id.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Sdeversion;
import com.pelvaren.base.entity.UserSdeversion;
import com.pelvaren.base.service.SdeversionService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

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
 * 上图员数据版本记录表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/sdeversion")
@AllArgsConstructor
@Api(tags = {"上图员数据版本记录表接口"})
public class SdeversionController {

    private final SdeversionService sdeversionService;

    /**
     * 分页查询上图员数据版本记录表信息
     *
     * @param page       参数集
     * @param sdeversion 上图员数据版本记录表
     * @return 上图员数据版本记录表分页
     */
    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getSdeversionPage(Page page, @ModelAttribute Sdeversion sdeversion) {
        // The non-null fields of the bound Sdeversion act as equality filters, and no order is
        // applied.
        return ResultRespone.success(sdeversionService.page(page, Wrappers.query(sdeversion)));
    }

    /**
     * 查询用户数据版本记录
     *
     * @param page       参数集
     * @param sdeversion 条件
     */
    @GetMapping("/userPage")
    @ApiOperation("查询用户数据版本记录")
    public ResultRespone getUserPage(Page page, @ModelAttribute UserSdeversion sdeversion) {
        // Query parameters bind to UserSdeversion instead of Sdeversion. The page and this
        // condition go to getUserSdeversionMap, which builds the result itself.
        return ResultRespone.success(sdeversionService.getUserSdeversionMap(page, sdeversion));
    }


    /**
     * 通过id查询上图员数据版本记录表
     *
     * @param id id
     */
    @GetMapping("/{id}")
    @ApiOperation("通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(sdeversionService.getById(id));
    }

    /**
     * 新增上图员数据版本记录表
     *
     * @param sdeversion 上图员数据版本记录表
     */
    @ToFlyAppLog(title = "新增上图员数据版本记录表")
    @ApiOperation(value = "新增上图员数据版本记录表")
    @PostMapping
    public ResultRespone save(@RequestBody Sdeversion sdeversion) {
        // The boolean from save is wrapped as-is, so a false still returns a success response
        // body.
        return ResultRespone.success(sdeversionService.save(sdeversion));
    }

    /**
     * 修改上图员数据版本记录表
     *
     * @param sdeversion 上图员数据版本记录表
     */
    @ToFlyAppLog(title = "修改上图员数据版本记录表")
    @ApiOperation(value = "修改上图员数据版本记录表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Sdeversion sdeversion) {
        // The row is chosen by the id in the body, and the wrapped boolean tells whether the
        // update matched.
        return ResultRespone.success(sdeversionService.updateById(sdeversion));
    }

    /**
     * 通过用户id删除上图员数据版本记录表
     *
     * @param userId 用户id
     */
    @ToFlyAppLog(title = "通过用户id删除上图员数据版本记录表")
    @ApiOperation(value = "通过用户ID删除上图员数据版本记录表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userId", value = "用户ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{userId}")
    public ResultRespone removeById(@PathVariable Long userId) {
        // Although the handler is named removeById, the path value is matched against userId, so
        // DELETE /sdeversion/42 removes all records whose userId is 42. The wrapped boolean is
        // true when at least one row was removed.
        return ResultRespone.success(sdeversionService.remove(new LambdaQueryWrapper<Sdeversion>()
                .eq(Sdeversion::getUserId, userId)));
    }


}
