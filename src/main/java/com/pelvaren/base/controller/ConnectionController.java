/*
 * Provides create, read, update and delete over REST for spatial-database connection records under
 * /connection. Each endpoint hands its input to ConnectionService and wraps the result with
 * ResultRespone.success. The endpoints that write data carry ToFlyAppLog titles, while the reads
 * do not. Deletion calls removeById on the service by ID; it does not set a status flag the way
 * DepartmentController does.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Connection;
import com.pelvaren.base.service.ConnectionService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import lombok.RequiredArgsConstructor;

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
 *  空间库连接配置信息表
 *
 */
@RestController
@RequestMapping("/connection")
@RequiredArgsConstructor
@Api(tags = "空间库连接配置信息表接口")
public class ConnectionController {

    /**
     * Final, so Lombok's generated constructor injects it.
     */
    private final ConnectionService connectionService;

    /**
     * 分页查询
     *
     * @param page       分页对象
     * @param connection 空间库连接配置信息表
     */
    @GetMapping("/page")
    public ResultRespone getConnectionPage(Page page, @ModelAttribute Connection connection) {
        // Non-null fields of the bound Connection are turned into equality conditions. The Page
        // object carries the current page and size taken from request parameters.
        return ResultRespone.success(connectionService.page(page, Wrappers.query(connection)));
    }


    /**
     * 通过id查询空间库连接配置信息表
     *
     * @param id id
     * @return R
     */
    @GetMapping("/{id}")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    public ResultRespone getById(@PathVariable("id") Long id) {
        // An unknown ID produces a success response with a null payload.
        return ResultRespone.success(connectionService.getById(id));
    }

    /**
     * 新增空间库连接配置信息表
     *
     * @param connection 空间库连接配置信息表
     * @return R
     */
    @ToFlyAppLog(title = "新增空间库连接配置信息表")
    @PostMapping
    public ResultRespone save(@RequestBody Connection connection) {
        // The boolean result of the insert is returned as the payload.
        return ResultRespone.success(connectionService.save(connection));
    }

    /**
     * 修改空间库连接配置信息表
     *
     * @param connection 空间库连接配置信息表
     * @return R
     */
    @ToFlyAppLog(title = "修改空间库连接配置信息表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Connection connection) {
        // The target row is the ID in the body; under the default strategy null fields leave their
        // columns unchanged.
        return ResultRespone.success(connectionService.updateById(connection));
    }

    /**
     * 通过id删除空间库连接配置信息表
     *
     * @param id id
     * @return R
     */
    @ToFlyAppLog(title = "通过id删除空间库连接配置信息表")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // The path variable takes its name from the parameter. The removal's boolean result is the
        // payload, so a missing row still yields a success response carrying false.
        return ResultRespone.success(connectionService.removeById(id));
    }

}
