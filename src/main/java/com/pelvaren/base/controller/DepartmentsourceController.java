/*
 * Exposes REST endpoints under /departmentsource that read and change the records linking a
 * department to resources. Each endpoint delegates to DepartmentsourceService and wraps the result
 * in ResultRespone.success. Queries build MyBatis-Plus wrappers straight from an entity bound from
 * request parameters, so whichever fields the caller fills become the filter. Writes come in three
 * shapes: a whole entity saved as sent, a map of a department id and comma-separated resource ids
 * handed to updateDepartmentsource, and a DTO copied into a fresh entity with a server-side
 * creation time. The service field is the only state and is set once through the Lombok-generated
 * constructor.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.dto.DepartmentSouceDTO;
import com.pelvaren.base.entity.Departmentsource;
import com.pelvaren.base.service.DepartmentsourceService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Comparator;
import java.util.Date;
import java.util.Map;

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
 * 单位资源配置关联信息表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/departmentsource")
@AllArgsConstructor
@Api(tags = "单位资源配置关联信息表接口")
public class DepartmentsourceController {

    /**
     * Injected through the constructor Lombok generates; being final, it stays fixed for the
     * controller's lifetime.
     */
    private final DepartmentsourceService departmentsourceService;


    /**
     * 分页查询
     *
     * @param page         分页对象
     * @param departmentsource 单位资源配置关联信息表
     * @return
     */
    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getDepartmentsourcePage(Page page, @ModelAttribute Departmentsource departmentsource) {
        // Paging values bind from request parameters into the Page object, and the filled fields
        // of the bound entity form the query conditions; page returns that Page holding the
        // matching slice.
        return ResultRespone.success(departmentsourceService.page(page, Wrappers.query(departmentsource)));
    }

    /**
     * 查询部门资源列表（全部）
     *
     * @param departmentsource 单位资源配置关联信息表
     * @return
     */
    @GetMapping("/list")
    @ApiOperation(value = "单位资源列表", tags = "部门管理")
    public ResultRespone getDepartmentsourcePage(@ModelAttribute Departmentsource departmentsource) {

        // Uses the same filtering as the paged query but over all rows, ordered newest createTime
        // first and, for equal times, higher id first; for example, ids 4 and 9 created at the
        // same moment come out as 9 then 4.
        return ResultRespone.success(departmentsourceService.list(Wrappers.query(departmentsource)).stream().sorted(Comparator.comparing(Departmentsource::getCreateTime, Comparator.reverseOrder()).thenComparing(Departmentsource::getId, Comparator.reverseOrder())));
    }


    /**
     * 通过ID查询
     *
     * @param departmentId ID
     * @return Departmentsource
     */
    @GetMapping("/{departmentId}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "departmentId", value = "ID", required = true, dataType = "Long")
    })

    public ResultRespone getById(@PathVariable("departmentId") Long departmentId) {
        // The path value goes to selectByDepartMent as a department id, so the lookup key is the
        // department rather than this table's own id.
        return ResultRespone.success(departmentsourceService.selectByDepartMent(departmentId));
    }


    /**
     * 新增单位资源配置关联信息表
     *
     * @param departmentsource 单位资源配置关联信息表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "新增单位资源配置关联信息表")
    @ApiOperation(value = "新增单位资源配置关联信息表")
    @PostMapping
    public ResultRespone save(@RequestBody Departmentsource departmentsource) {
        return ResultRespone.success(departmentsourceService.save(departmentsource));
    }

    /**
     * 通过id删除单位资源配置关联信息表
     *
     * @param departmentId id
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id删除单位资源配置关联信息表")
    @ApiOperation(value = "通过ID删除单位资源配置关联信息表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "departmentId", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{departmentId}")
    public ResultRespone removeById(@PathVariable Long departmentId) {
        // Unlike the lookup above, the path value goes to removeById, which matches it against the
        // table's primary key.
        return ResultRespone.success(departmentsourceService.removeById(departmentId));
    }


    /**
     * 修改单位资源配置关联信息表
     *
     * @param map
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "修改单位资源配置关联信息表")
    @ApiOperation(value = "修改单位资源配置关联信息表", tags = "部门管理")
    @ApiImplicitParams({
            @ApiImplicitParam(value = "部门ID", name = "departmentId", required = true, dataType = "String"),
            @ApiImplicitParam(value = "资源ID，多个使用逗号(,)隔开", name = "sourceIds", dataType = "String")
    })
    @PutMapping
    public ResultRespone updateById(@ApiParam(hidden = true) @RequestBody Map map) {

        // departmentId must arrive as a JSON string of digits, e.g. "12" becomes 12L, and a
        // missing key makes Long.valueOf throw; sourceIds is passed on unchanged and may be null.
        return ResultRespone.success(departmentsourceService.updateDepartmentsource(Long.valueOf((String) map.get("departmentId")),(String) map.get("sourceIds")));
    }

    /**
     * Unlike the plain POST, which stores the body as sent, this builds the entity itself, so only
     * the three DTO fields are copied in.
     */
    @ToFlyAppLog(title = "地图数据服务挂接")
    @ApiOperation(value = "地图数据服务挂接")
    @PostMapping("departmentConnectionSource")
    public ResultRespone departmentConnectionSource (@RequestBody DepartmentSouceDTO departmentSouceDTO) {
        Departmentsource departmentsource = new Departmentsource();
        departmentsource.setSourceId(departmentSouceDTO.getSourceId());
        departmentsource.setDepartmentId(departmentSouceDTO.getDepartmentId());
        departmentsource.setUserId(departmentSouceDTO.getUserId());
        // The creation time is stamped on the server, and it drives the newest-first ordering of
        // the list endpoint.
        departmentsource.setCreateTime(new Date());
        return ResultRespone.success(departmentsourceService.save(departmentsource));
    }

}
