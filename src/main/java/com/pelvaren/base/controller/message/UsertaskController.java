/*
 * Serves HTTP endpoints for to-do task rows, delegating to UsertaskService and wrapping each
 * result in a ResultRespone. Paging goes through the service's own getUserTaskPage, while lookup,
 * save, update and the two deletes use its generic calls. getUserTaskInfo lists every row that
 * matches a posted example object. The only state is the injected service.
 */
package com.pelvaren.base.controller.message;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.service.messge.UsertaskService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.pojo.message.Usertask;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;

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
 * <p>
 * 待办任务信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/usertask")
@RequiredArgsConstructor
@Api(tags = "待办任务信息表接口")
public class UsertaskController  {

    /**
     * Set once by the Lombok-generated constructor, since the field is final.
     */
    private final UsertaskService usertaskService;

    /**
     * 分页查询
     * @param page 分页对象
     * @param usertask 待办任务信息表
     */
    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone<Page<Usertask>> getUsertaskPage(Page page, @ModelAttribute Usertask usertask ) {
        // Page binds from query parameters such as current and size, and usertask from the
        // remaining ones; how the filter is applied is up to getUserTaskPage.
        return ResultRespone.success(usertaskService.getUserTaskPage(page,usertask));
    }


    /**
     * 通过ID查询
     *
     * @param id ID
     * @return ResultRespone
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone<Usertask> getById(@PathVariable("id") Long id) {
        return ResultRespone.success(usertaskService.getById(id));
    }

    /**
     * 新增待办任务信息表
     * @param usertask 待办任务信息表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "新增待办任务信息表")
    @ApiOperation(value = "新增待办任务信息表")
    @PostMapping("/save")
    public ResultRespone<Boolean> save(@RequestBody Usertask usertask) {
        return ResultRespone.success(usertaskService.save(usertask));
    }

    /**
     * 修改待办任务信息表
     * @param usertask 待办任务信息表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "修改待办任务信息表")
    @ApiOperation(value = "修改待办任务信息表")
    @PutMapping("/updata")
    public ResultRespone<Boolean> updateById(@RequestBody Usertask usertask) {
        // The update's boolean is wrapped in a success response even when no row matched the id.
        return ResultRespone.success(usertaskService.updateById(usertask));
    }


    /**
     * 通过id删除待办任务信息表
     * @param id id
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id删除待办任务信息表")
    @ApiOperation(value = "通过ID删除待办任务信息表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // Deletes one row by path id, kept apart from the overload below by its /{id} mapping.
        return ResultRespone.success(usertaskService.removeById(id));
    }

    /**
     * 通过id批量删除待办任务信息表
     * @param ids id列表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id批量删除待办任务信息表")
    @ApiOperation(value = "通过ID批量删除待办任务信息表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String")
    })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeById(String ids) {
        // "10,11" becomes the strings "10" and "11", and a trailing comma, as in "10,", yields
        // just "10". A missing ids parameter leaves ids null, so split throws.
        return ResultRespone.success(usertaskService.removeByIds(Arrays.asList(ids.split(","))));
    }


    /**
     * 根据传入对象查询待办事项信息
     * @param usertask 待办任务信息表
     * @return ResultRespone
     */
    @PostMapping("/getUserTaskInfo")
    @ApiOperation(value = "根据传入对象查询待办事项信息")
    public ResultRespone<List<Usertask>> getUserTaskInfo(@RequestBody Usertask usertask) {
        // A QueryWrapper built from the JSON body of this POST turns each non-null field into an
        // equality condition, so a body with every field null lists the whole table.
        return ResultRespone.success(usertaskService.list(new QueryWrapper<>(usertask)));
    }
}
