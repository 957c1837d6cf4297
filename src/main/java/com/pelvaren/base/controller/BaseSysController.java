/*
 * Exposes REST endpoints under /basesys for system records and hands every operation to
 * BaseSysService. Reads return the entity or page as data, and writes return the service's boolean
 * as the data of a success response. Create, update and both deletes carry the ToFlyAppLog
 * annotation, so each is logged under its title.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.BaseSys;
import com.pelvaren.base.service.BaseSysService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;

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
 * 系统
 */
@RestController
@AllArgsConstructor
@RequestMapping("/basesys")
@Api(tags = "系统接口")
public class BaseSysController {

    /**
     * Set by Lombok constructor injection, so it is fixed for the controller's lifetime.
     */
    private final BaseSysService baseSysService;

    /**
     * 分页查询
     *
     * @param page    分页对象
     * @param baseSys 系统
     * @return {@link ResultRespone}
     */
    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getBaseSysPage(Page page, @ModelAttribute BaseSys baseSys) {
        // lambda() turns the entity-based query into a lambda wrapper that keeps its field
        // conditions, so BaseSys::getCreateTime can name the sort column. Pages then list the
        // oldest records first.
        return ResultRespone.success(this.baseSysService.page(page, Wrappers.query(baseSys).lambda().orderByAsc(BaseSys::getCreateTime)));
    }

    /**
     * 通过ID查询
     *
     * @param id ID
     * @return {@link ResultRespone}
     */
    @GetMapping("/{id}")
    @ApiOperation("通过ID查询")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        // Under MyBatis-Plus getById an unknown id gives null, which is still wrapped as a success
        // response.
        return ResultRespone.success(this.baseSysService.getById(id));
    }

    /**
     * 新增
     *
     * @param baseSys 系统
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "新增")
    @ApiOperation("新增")
    @PostMapping
    public ResultRespone save(@RequestBody BaseSys baseSys) {
        // Callers must read the boolean data to know whether the insert happened, since the
        // wrapper is success whatever the result.
        return ResultRespone.success(this.baseSysService.save(baseSys));
    }

    /**
     * 修改
     *
     * @param baseSys 系统
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "修改")
    @ApiOperation("修改")
    @PutMapping
    public ResultRespone updateById(@RequestBody BaseSys baseSys) {
        // The body is applied by its id, so the id must be set for a row to match. Under
        // MyBatis-Plus defaults, fields left null are not written.
        return ResultRespone.success(this.baseSysService.updateById(baseSys));
    }

    /**
     * 通过ID删除
     *
     * @param id ID
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "通过id删除")
    @ApiOperation("通过ID删除")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // A missing id gives false as data rather than a failed response.
        return ResultRespone.success(this.baseSysService.removeById(id));
    }

    /**
     * 通过ID批量删除
     *
     * @param ids ID
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "通过id批量删除")
    @ApiOperation("通过ID批量删除")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String")
    })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeByIds(String ids) {
        // For example, 4,7 splits into the strings 4 and 7, which go unparsed to removeByIds;
        // spaces around commas are kept in each entry.
        return ResultRespone.success(this.baseSysService.removeByIds(Arrays.asList(ids.split(","))));
    }
}
