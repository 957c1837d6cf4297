/*
 * Exposes REST create, read, update and delete operations on parameter configuration records, each
 * handler delegating straight to ParamconfigService and wrapping the service result in a
 * ResultRespone success. Handlers that change data carry the ToFlyAppLog annotation naming the
 * table, while the two read handlers do not. The constructor-injected service is the only state.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Paramconfig;
import com.pelvaren.base.service.ParamconfigService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;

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
@RequestMapping("/paramconfig")
@Api(tags = "参数配置信息表接口")
public class ParamconfigController {

    private final ParamconfigService paramconfigService;

    /**
     * 分页查询
     *
     * @param page        分页对象
     * @param paramconfig 参数配置信息表
     */
    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getParamconfigPage(Page page, @ModelAttribute Paramconfig paramconfig) {
        // Request parameters bind to both the Page object and the Paramconfig example; under
        // MyBatis-Plus defaults each non-null field of the example becomes an equality condition,
        // so an empty example returns all rows one page at a time.
        return ResultRespone.success(paramconfigService.page(page, Wrappers.query(paramconfig)));
    }

    /**
     * 通过id查询参数配置信息表
     *
     * @param id id
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        // An id with no matching row still yields a success response, wrapping null rather than a
        // failure.
        return ResultRespone.success(paramconfigService.getById(id));
    }

    /**
     * 新增参数配置信息表
     *
     * @param paramconfig 参数配置信息表
     */
    @ToFlyAppLog(title = "新增参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @ApiOperation(value = "新增参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @PostMapping
    public ResultRespone save(@RequestBody Paramconfig paramconfig) {
        // The boolean returned by save is the payload, so callers must read it to know whether a
        // row was inserted.
        return ResultRespone.success(paramconfigService.save(paramconfig));
    }

    /**
     * 修改参数配置信息表
     *
     * @param paramconfig 参数配置信息表
     */
    @ToFlyAppLog(title = "修改参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @ApiOperation(value = "修改参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @PutMapping
    public ResultRespone updateById(@RequestBody Paramconfig paramconfig) {
        if (paramconfig.getId() != null && paramconfig.getId() > 0) {
            // Acts as an upsert: a positive id updates that row, while a null, zero or negative id
            // falls through to save and inserts a new record instead.
            return ResultRespone.success(paramconfigService.updateById(paramconfig));
        } else
            return ResultRespone.success(paramconfigService.save(paramconfig));
    }

    /**
     * 通过id删除参数配置信息表
     *
     * @param id id
     */
    @ToFlyAppLog(title = "通过id删除参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @ApiOperation(value = "通过ID删除参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        return ResultRespone.success(paramconfigService.removeById(id));
    }

    /**
     * 通过id批量删除 参数配置信息表
     *
     * @param ids id,格式：'1,2'
     */
    @ToFlyAppLog(title = "通过id批量删除参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @ApiOperation(value = "通过ID批量删除参数配置信息表：TF_YWPN_PARAMCONFIG_W")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String")
    })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeById(String ids) {
        // For ids "3,7" the list ["3","7"] of strings goes to removeByIds; the entries are not
        // parsed to numbers here, and the boolean result is returned as the payload.
        return ResultRespone.success(paramconfigService.removeByIds(Arrays.asList(ids.split(","))));
    }

    public ParamconfigController(final ParamconfigService paramconfigService) {
        this.paramconfigService = paramconfigService;
    }

}
