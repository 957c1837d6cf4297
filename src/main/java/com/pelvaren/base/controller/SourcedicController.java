/*
 * Serves REST endpoints under /sourcedic for Sourcedic dictionary records and links them to Source
 * records through Source.pid. Creation is allowed only when SourcedicService.selectByCode returns
 * true. Batch deletion is refused while any Source has a pid equal to a requested dictionary id.
 * getTreeService nests each Source under the dictionary whose id matches its pid. The remaining
 * handlers pass straight to the service and wrap its result in ResultRespone.success.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Source;
import com.pelvaren.base.entity.Sourcedic;
import com.pelvaren.base.service.SourceService;
import com.pelvaren.base.service.SourcedicService;
import com.pelvaren.base.vo.ServiceVO;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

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
 * 系统资源配置字典表 前端控制器
 * </p>
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/sourcedic")
@Api(tags = "系统资源配置字典表接口（服务类型）")
public class SourcedicController {

    private final SourcedicService sourcedicService;

    /**
     * Consulted by removeByIds and getTreeService to find Source rows whose pid equals a
     * dictionary id.
     */
    private final SourceService sourceService;

    /**
     * 分页查询
     * @param page 分页对象
     * @param sourcedic 系统资源配置字典表
     * @return
     */
    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getSourcedicPage(Page page, @ModelAttribute Sourcedic sourcedic) {
        // Paging parameters bind into Page and the other request parameters into Sourcedic, which
        // becomes the query entity for filtering.
        return ResultRespone.success(sourcedicService.page(page, Wrappers.query(sourcedic)));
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
        return ResultRespone.success(sourcedicService.getById(id));
    }

    /**
     * 新增系统资源配置字典表
     * @param sourcedic 系统资源配置字典表
     * @return R
     */
    @ToFlyAppLog(title = "新增系统资源配置字典表")
    @ApiOperation(value = "新增系统资源配置字典表")
    @PostMapping
    public ResultRespone save(@RequestBody Sourcedic sourcedic) {
        // The save goes ahead only when selectByCode returns true; a false result gives the
        // failure saying the code already exists, so true here means the code is still free.
        boolean b = sourcedicService.selectByCode(sourcedic.getCode());
        if(b){
            return ResultRespone.success(sourcedicService.save(sourcedic));
        }
        return ResultRespone.failed("创建资源编码已存在，请重新创建资源编码");
    }

    /**
     * 修改系统资源配置字典表
     * @param sourcedic 系统资源配置字典表
     * @return R
     */
    @ToFlyAppLog(title = "修改系统资源配置字典表")
    @ApiOperation(value = "修改系统资源配置字典表")
    @PutMapping(value = "/update")
    public ResultRespone updateById(@RequestBody Sourcedic sourcedic) {
        // Mapped to /update rather than the base path, and no code check is made here, unlike
        // save.
        return ResultRespone.success(sourcedicService.updateById(sourcedic));
    }

    /**
     * 通过id删除系统资源配置字典表
     * @param id id
     * @return R
     */
    @ToFlyAppLog(title = "通过id删除系统资源配置字典表")
    @ApiOperation(value = "通过ID删除系统资源配置字典表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // This single delete skips the Source reference check that removeByIds performs.
        return ResultRespone.success(sourcedicService.removeById(id));
    }

    /**
     *  通过id删除资源字典
     * @param ids
     * @return
     */
    @ToFlyAppLog(title = "通过id删除资源字典")
    @ApiOperation(value = "通过ID删除资源字典")
    @DeleteMapping("/removeByIds")
    public ResultRespone removeByIds(@ApiParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7",name = "ids",required = true)String ids) {
        // A blank or non-numeric piece fails in Long.valueOf with NumberFormatException before any
        // deletion.
        String[] idss = ids.split(",");
        List<Long> list = new ArrayList<>();
        boolean flag = true;
        StringBuffer sb = new StringBuffer();
        for (String id : idss) {
            // Counts the Source rows whose pid equals this dictionary id, one query per id.
            List<Source> sourceList = sourceService.list(Wrappers.<Source>lambdaQuery().eq(Source::getPid,Long.valueOf(id)));
            if(sourceList.size()>0){
                flag=false;
                sb.append("id:").append(id).append(",该字典还有存在对应资源").append(sourceList.size()).append("条;");
            }
            list.add(Long.valueOf(id));
        }
        // All-or-nothing: for ids "4,5" where dictionary 5 still has two sources, the failure
        // lists id:5 with the count 2 and dictionary 4 is not deleted either.
        if(flag)return ResultRespone.success(sourcedicService.removeByIds(list));
        else return ResultRespone.failed("还存在资源在使用该字典，不能删除："+sb.toString());
    }

    /**
    * 树形服务资源
    * */
    @GetMapping(value = "/getTreeService")
    @ApiOperation(tags = "树形资源列表",value = "树形资源列表")
    public ResultRespone getTreeService()
    {
        List<ServiceVO> voList=new ArrayList<>();
        List<Sourcedic> sourcedics = sourcedicService.list();
        List<Source> sourceList = sourceService.list();
        // Fails only when both tables are empty. With dictionaries but no sources, each node gets
        // a null child. With sources but no dictionaries, the result is a success holding an empty
        // list.
        if(CollectionUtils.isEmpty(sourceList)&&CollectionUtils.isEmpty(sourcedics)){
            return ResultRespone.failed("服务和资源为空");
        }
        //group by pid
        Map<Long, List<Source>> longListMap = sourceList.stream()
                .collect(Collectors.groupingBy(Source::getPid));
        // Sources were grouped by pid just above; groupingBy throws NullPointerException if any
        // Source has a null pid. Sources whose pid matches no dictionary are left out of the
        // result.
        for (Sourcedic sourcedic : sourcedics) {
            ServiceVO serviceVO = new ServiceVO();
            serviceVO.setCode(sourcedic.getCode());
            serviceVO.setCreateTime(sourcedic.getCreateTime());
            serviceVO.setCreateUser(sourcedic.getCreateUser());
            serviceVO.setId(sourcedic.getId());
            serviceVO.setName(sourcedic.getName());
            serviceVO.setType(sourcedic.getType());
            // Map.get returns null for a dictionary with no sources, so child is null rather than
            // empty; a dictionary with id 5 and two sources of pid 5 gets exactly those two.
            serviceVO.setChild(longListMap.get(sourcedic.getId()));
            voList.add(serviceVO);
        }
        return ResultRespone.success(voList);
    }

}
