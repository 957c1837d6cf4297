/*
 * Serves REST endpoints under /source for Source records: filtered paged and unpaged listing, a
 * tree built from the whole table, lookups, and create, update and delete. Most handlers pass
 * straight to SourceService and wrap the result in ResultRespone.success. The batch delete first
 * asks DepartmentsourceService for links whose sourceId matches each requested id, and refuses the
 * whole batch if any exist. The only state is the two services injected through the Lombok
 * constructor.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.dto.SorceTreeDTO;
import com.pelvaren.base.entity.Departmentsource;
import com.pelvaren.base.entity.Source;
import com.pelvaren.base.service.DepartmentsourceService;
import com.pelvaren.base.service.SourceService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.JSONUtil;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.AllArgsConstructor;
import org.apache.commons.beanutils.BeanUtils;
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
 * 系统资源配置信息表 前端控制器
 * </p>
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/source")
@Api(tags = "资源管理")
public class SourceController {

    /**
     * Every Source read and write in this controller goes through this service.
     */
    private final SourceService sourceService;

    /**
     * Used only by removeByIds, to find department links that still point at a source about to be
     * deleted.
     */
    private final DepartmentsourceService departmentsourceService;
    /**
     * 分页查询
     * @param page 分页对象
     * @param source 系统资源配置信息表
     * @return
     */
    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getSourcePage(Page page, @ModelAttribute Source source) {
        // Spring binds the paging parameters into Page and the other request parameters into
        // Source, and Wrappers.query(source) uses that Source as the query entity, so the page is
        // filtered by what the caller sent.
        return ResultRespone.success(sourceService.page(page, Wrappers.query(source)));
    }

    /**
     * 列表
     * @param source 系统资源配置信息表
     * @return
     */
    @GetMapping("/list")
    @ApiOperation(tags = {"部门管理","资源管理"},value = "资源列表")
    public ResultRespone getSourcePage( @ModelAttribute Source source) {
        // Uses the same filter as the paged query but returns every match, newest createTime
        // first, with ties broken by descending id; two rows created at the same instant with ids
        // 7 and 9 come out as 9, then 7.
        return  ResultRespone.success(sourceService.list(Wrappers.query(source)).stream().sorted(Comparator.comparing(Source::getCreateTime,Comparator.reverseOrder()).thenComparing(Source::getId,Comparator.reverseOrder())));
    }

    /**
     * 树形资源列表
     *
     * @return
     */
    @GetMapping("/getTreeList")
    @ApiOperation(tags = "资源管理",value = "树形资源列表")
    public ResultRespone getTreeList() throws InvocationTargetException, IllegalAccessException {
        List<Source> sourceList = sourceService.list();
        List<SorceTreeDTO> sorceTreeDTOS=new ArrayList<>();
        for (Source source : sourceList) {
            SorceTreeDTO sorceTreeDTO = new SorceTreeDTO();
            // Commons BeanUtils takes the destination first, so same-named properties flow from
            // the Source into the new DTO; copy failures surface as the checked exceptions this
            // method declares.
            BeanUtils.copyProperties(sorceTreeDTO,source);
            sorceTreeDTOS.add(sorceTreeDTO);
        }
        // The flat DTO list goes to JSONUtil.parTree with the id, parent-id and child-list
        // accessors it links nodes by.
        return ResultRespone.success(JSONUtil.parTree(sorceTreeDTOS, Source::getId, Source::getPid, SorceTreeDTO::getList));
  }

    /**
     * 通过id查询
     * @param id id
     * @return
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(sourceService.getById(id));
    }

    /**
    * 通过服务表的id来查询资源表
    * */
    @GetMapping("/selectSourceById")
    @ApiOperation(value = "通过服务表的id来查询资源表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"),
            @ApiImplicitParam(name = "cval", value = "资源值", required = true, dataType = "String"),
            @ApiImplicitParam(name = "id", value = "名称", required = true, dataType = "String"),
    })
    public ResultRespone selectSourceById(Long id,String cval,String name)
    {
        // Unlike the lookup by path, id, cval and name bind from plain request parameters and are
        // passed unchanged to the service.
        return ResultRespone.success(sourceService.selectSourceById(id,cval, name));
    }


    /**
     * 新增系统资源配置信息表
     * @param source 系统资源配置信息表
     * @return R
     */
    @ToFlyAppLog(title = "")
    @ApiOperation(value = "新增系统资源配置信息表")
    @PostMapping
    public ResultRespone save(@RequestBody Source source) {
        return ResultRespone.success(sourceService.save(source));
    }

    /**
     * 修改系统资源配置信息表
     * @param source 系统资源配置信息表
     * @return R
     */
    @ToFlyAppLog(title = "修改系统资源配置信息表")
    @ApiOperation(value = "修改系统资源配置信息表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Source source) {
        return ResultRespone.success(sourceService.updateById(source));
    }

    /**
     * 通过id删除系统资源配置信息表
     * @param id id
     * @return R
     */
    @ToFlyAppLog(title = "通过id删除系统资源配置信息表")
    @ApiOperation(value = "通过ID删除系统资源配置信息表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        return ResultRespone.success(sourceService.removeById(id));
    }

    /**
     *  通过id删除资源
     * @param ids
     * @return
     */
    @ToFlyAppLog(title = "通过id删除资源")
    @ApiOperation(value = "通过ID删除资源")
    @DeleteMapping("/removeByIds")
    public ResultRespone removeByIds(@ApiParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7",name = "ids",required = true)String ids) {
        // Splitting "1,2,3" yields three ids, and each piece goes through Long.valueOf, so a blank
        // or non-numeric piece such as " 2" throws NumberFormatException before anything is
        // deleted.
        String[] idss = ids.split(",");
        List<Long> list = new ArrayList<>();
        boolean flag = true;
        StringBuffer sb = new StringBuffer();
        for (String id : idss) {
            // Runs one query per id, collecting department links whose sourceId equals that id.
            List<Departmentsource> sourceList = departmentsourceService.list(Wrappers.<Departmentsource>lambdaQuery().eq(Departmentsource::getSourceId,Long.valueOf(id)));
            if(sourceList.size()>0){
                flag=false;
                sb.append("id:").append(id).append(",该资源还存在").append(sourceList.size()).append("个单位正在使用;");
            }
            // Every id is collected whatever the check found, because the delete below is
            // all-or-nothing.
            list.add(Long.valueOf(id));
        }
        // If any id is still linked, nothing is removed: for ids "1,2" where id 2 has three links,
        // the failure text names id:2 with the count 3, and id 1 is kept as well.
        if(flag)return ResultRespone.success(sourceService.removeByIds(list));
        else return ResultRespone.failed("还存在单位在使用该资源，不能删除："+sb.toString());
    }
}
