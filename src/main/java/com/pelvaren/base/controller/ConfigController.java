/*
 * Serves system configuration records under /config with a paged query, a lookup by ID and an
 * update. Each endpoint delegates to ConfigService and wraps its result in ResultRespone.success.
 * No create or delete endpoint is mapped, so this controller can only read and edit existing rows.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Config;
import com.pelvaren.base.service.ConfigService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统配置信息表
 *
 */
@RestController
@RequestMapping("/config")
@RequiredArgsConstructor
@Api(tags = {"系统参数管理"})
public class ConfigController {

    // Final, so the constructor that Lombok generates injects it.
    private final ConfigService configService;

    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getConfigPage(Page page, @ModelAttribute Config config) {
        // Non-null fields of the bound Config become equality conditions, and Page carries the
        // requested page and size. With no filters set, every row is returned page by page.
        return ResultRespone.success(configService.page(page, Wrappers.query(config)));
    }


    /**
     * 通过ID查询
     *
     * @param id ID
     * @return 系统配置信息
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(configService.getById(id));
    }

    /**
     * 修改
     *
     * @param config 系统配置信息表
     * @return R
     */
    @ToFlyAppLog(title = "修改系统配置信息表")
    @ApiOperation(value = "修改系统配置信息表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Config config) {
        // The body must carry the ID of the row to change; fields left null are skipped by the
        // default update strategy.
        return ResultRespone.success(configService.updateById(config));
    }
}
