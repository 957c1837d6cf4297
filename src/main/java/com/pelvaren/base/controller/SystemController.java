/*
 * Manages subsystem records under /system through SystemService. MenuService is consulted only
 * during batch removal, to refuse deleting subsystems that still own menus. Removing a single id
 * only sets statusFlag to "0" through updateById, while the batch endpoint calls removeByIds.
 * Create, update and both removals carry ToFlyAppLog.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.service.MenuService;
import com.pelvaren.base.service.SystemService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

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
 * 系统配置信息表 前端控制器
 * </p>
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/system")
@Api(tags = "子系统管理")
public class SystemController {
    /**
     * Handles reads and writes of the subsystem records.
     */
    private final SystemService systemService;
    /**
     * Used only to count the menus that still reference a subsystem id.
     */
    private final MenuService menuService;

    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getSystemPage(Page page, @ModelAttribute com.pelvaren.base.entity.System sys) {
        return ResultRespone.success(systemService.listSystemPage(page, sys));
    }

    /**
     * Overloads the paged handler's name on a different path. The non-null fields of sys become
     * equality conditions, and the full unpaged list is returned.
     */
    @GetMapping("/list")
    @ApiOperation(value = "子系统列表", tags = {"用户管理", "子系统管理"})
    public ResultRespone getSystemPage(com.pelvaren.base.entity.System sys) {
        return ResultRespone.success(systemService.list(Wrappers.query(sys)));
    }


    @GetMapping("/{id}")
    @ApiOperation("通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(systemService.getById(id));
    }

    @ToFlyAppLog(title = "新增子系统配置信息表")
    @ApiOperation("新增子系统配置信息表")
    @PostMapping
    public ResultRespone save(@RequestBody com.pelvaren.base.entity.System sys) {
        return ResultRespone.success(systemService.save(sys));
    }

    @ToFlyAppLog(title = "修改子系统配置信息表")
    @ApiOperation("修改子系统配置信息表")
    @PutMapping
    public ResultRespone updateById(@RequestBody com.pelvaren.base.entity.System sys) {
        return ResultRespone.success(systemService.updateById(sys));
    }

    @ToFlyAppLog(title = "通过id删除子系统配置信息表")
    @ApiOperation("通过ID删除子系统配置信息表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // Only id and statusFlag are set. Under MyBatis-Plus defaults, updateById leaves null
        // fields unwritten, so the rest of the row is kept.
        com.pelvaren.base.entity.System sys = new com.pelvaren.base.entity.System();
        sys.setId(id);
        sys.setStatusFlag("0");
        return ResultRespone.success(systemService.updateById(sys));
    }

    @ToFlyAppLog(title = "通过id删除子系统")
    @ApiOperation("通过ID删除子系统")
    @DeleteMapping("/removeByIds")
    public ResultRespone removeByIds(@ApiParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7" ,name = "ids", required = true) String ids) {
        // ids must be a comma-separated list of numbers. A missing value throws on split, and a
        // non-numeric part throws NumberFormatException in Long.valueOf.
        String[] idss = ids.split(",");
        List<Long> list = new ArrayList<>();
        // flag stays true only if no id has menus. The loop checks every id before deciding, so
        // the message lists each blocked one. For example, if id 2 has 3 menus, it adds
        // "id:2,对应子系统菜单还存在3条数据;".
        boolean flag = true;
        StringBuffer sb = new StringBuffer();
        for (String id : idss) {
            List<Menu> menuList = menuService.list(Wrappers.<Menu>lambdaQuery()
                    .eq(Menu::getSysId,Long.valueOf(id))
            );
            if (menuList.size()>0){
                flag = false;
                sb.append("id:").append(id).append(",对应子系统菜单还存在").append(menuList.size()).append("条数据;");
            }
            // Each id is collected whether or not it is blocked. The list is used only if none are
            // blocked.
            list.add(Long.valueOf(id));
        }
        if (flag){
            // Reached only when no listed subsystem has menus, so either all ids are removed or
            // none are.
            return ResultRespone.success(systemService.removeByIds(list));
        }else {
            return ResultRespone.failed("还存在子系统菜单，不能删除："+sb.toString());
        }
    }
}
