/*
 * Serves REST endpoints to page, fetch, insert, update and delete map resource user records, each
 * passing its request straight to PortaluserService and wrapping the result in a success
 * ResultRespone. The write handlers are recorded by the ToFlyAppLog annotation; the reads are not.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Portaluser;
import com.pelvaren.base.service.PortaluserService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/portaluser")
@Api(tags = "地图资源用户表接口")
public class PortaluserController {

    private final PortaluserService portaluserService;

    /**
     * 分页查询
     *
     * @param page         分页对象
     * @param portaluser 地图资源用户表
     */
    @GetMapping("/page")
    public ResultRespone getPortaluserPage(Page page, @ModelAttribute Portaluser portaluser) {
        // Non-null fields of the bound Portaluser example become equality filters under
        // MyBatis-Plus defaults, and the Page parameters choose which slice comes back.
        return ResultRespone.success(portaluserService.page(page, Wrappers.query(portaluser)));
    }

    /**
     * 通过id查询地图资源用户表
     *
     * @param id id
     */
    @GetMapping("/{id}")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(portaluserService.getById(id));
    }

    /**
     * 新增地图资源用户表
     *
     * @param portaluser 地图资源用户表
     */
    @ToFlyAppLog(title = "新增地图资源用户表")
    @PostMapping
    public ResultRespone save(@RequestBody Portaluser portaluser) {
        // The payload is the boolean from save, true when the insert reported success.
        return ResultRespone.success(portaluserService.save(portaluser));
    }

    /**
     * 修改地图资源用户表
     *
     * @param portaluser 地图资源用户表
     */
    @ToFlyAppLog(title = "修改地图资源用户表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Portaluser portaluser) {
        // There is no fallback to insert here: a body without an id goes to updateById as it is,
        // and the boolean outcome is returned inside a success response.
        return ResultRespone.success(portaluserService.updateById(portaluser));
    }

    /**
     * 通过id删除地图资源用户表
     *
     * @param id id
     */
    @ToFlyAppLog(title = "通过id删除地图资源用户表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // Returns success with the service's boolean even when no row matched, so the payload, not
        // the response status, tells whether anything was deleted.
        return ResultRespone.success(portaluserService.removeById(id));
    }

    public PortaluserController(final PortaluserService portaluserService) {
        this.portaluserService = portaluserService;
    }

}
