/*
 * Exposes role management over HTTP under /role, turning request parameters into MyBatis-Plus
 * queries and handing storage to the role, role-menu, subsystem-menu and subsystem services. The
 * query endpoints build a wrapper from the non-null fields of a bound Role and sort newest
 * update_time first. The tree variants attach a menu tree to each role, computed from the role's
 * sysId and its stored treeValue. Creating a role writes the role row first, then one role-menu
 * link per comma-separated menu id, using the id that the insert assigned. Deleting a single role
 * is a soft delete that sets statusFlag to "0".
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.dto.RoleMenuDTO;
import com.pelvaren.base.entity.BaseSys;
import com.pelvaren.base.entity.Role;
import com.pelvaren.base.entity.RoleMenu;
import com.pelvaren.base.service.BaseSysService;
import com.pelvaren.base.service.BaseSysmenuService;
import com.pelvaren.base.service.RoleMenuService;
import com.pelvaren.base.service.RoleService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
 * 角色信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/role")
@AllArgsConstructor
@Api(tags = {"角色管理"})
public class RoleController {

    // These are injected through the Lombok-generated constructor. Only save uses roleMenuService,
    // to write the role-to-menu links.
    private final RoleService roleService;
    private final BaseSysmenuService baseSysmenuService;
    private final BaseSysService baseSysService;
    private final RoleMenuService roleMenuService;

    /**
     * 分页查询角色信息
     *
     * @param page 参数集
     * @param role 角色信息表
     * @return 角色信息表分页
     */
    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getRolePage(Page page, @ModelAttribute Role role) {
        // Wrappers.query(role) turns each non-null field bound from the query string into an
        // equality condition, so a request with no filters pages over all roles.
        return ResultRespone.success(roleService.page(page, Wrappers.query(role).orderByDesc("update_time")));
    }

    /**
     * 分页查询角色信息
     *
     * @param page 参数集
     * @param role 角色信息表
     * @return 角色信息表分页(树状)
     */
    @GetMapping("/pageTree")
    @ApiOperation("分页查询(树状)")
    public ResultRespone getRolePageTree(Page page, @ModelAttribute Role role) {
        // Each returned row becomes a map holding the role and its menu tree. The tree is fetched
        // once per role on the page, so a page of 10 roles makes 10 getTreeSys calls.
        IPage<Role> page1 = roleService.page(page, Wrappers.query(role).orderByDesc("update_time"));
        List<Map<String, Object>> records = new ArrayList<>();
        page1.getRecords().stream().forEach(r -> {
            Map<String, Object> map = new HashMap<>();
            String pathids = r.getTreeValue();
            String sysid = r.getSysId();
            map.put("treeList", baseSysmenuService.getTreeSys(sysid, pathids));
            map.put("role", r);
            records.add(map);
        });
        // A new Page is needed because the records change type from Role to maps. Current, size
        // and total are copied over so the client sees the same paging as the role query produced.
        return ResultRespone.success(new Page<Map<String, Object>>(page1.getCurrent(), page1.getSize(), page1.getTotal())
                .setRecords(records));
    }

    /**
     * 查询角色信息表列表
     *
     * @param role 角色信息表
     */
    @GetMapping("/list")
    @ApiOperation(tags = {"用户管理", "角色管理"},value ="角色列表")
    public ResultRespone getRoleList(@ModelAttribute Role role) {
        return ResultRespone.success(roleService.list(Wrappers.query(role).orderByDesc("update_time")));
    }


    // This handler overloads the Java name getRoleList used by the /list handler, and only the
    // mapping tells them apart. It returns the one-argument getTreeSys result for the given sysId.
    @GetMapping("/getSysid")
    @ApiOperation("查询子系统")
    public ResultRespone getRoleList(String sysId) {
        return ResultRespone.success(baseSysmenuService.getTreeSys(sysId));
    }

    @GetMapping("/sysList")
    @ApiOperation("子系统列表")
    public ResultRespone getBaseSysmenuPage() {
        // The select limits each map to the sysid and sysname columns, with rows ordered by create
        // time, oldest first.
        List<Map<String, Object>> list = baseSysService.listMaps(new LambdaQueryWrapper<BaseSys>()
                .select(BaseSys::getSysid, BaseSys::getSysname).orderByAsc(BaseSys::getCreateTime));
        return ResultRespone.success(list);
    }

    /**
     * 通过id查询角色信息表
     *
     * @param id 角色id
     */
    @GetMapping("/{id}")
    @ApiOperation("通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(roleService.getById(id));
    }

    /**
     * 通过id查询角色
     *
     * @param id id
     */
    @GetMapping("/getTreeById/{id}")
    @ApiOperation("通过ID查询(树状)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getByIdTree(@PathVariable("id") Long id) {

        // getMap returns the row as a map, so treeList can be added beside the role's columns. The
        // values read below come from the treeValue and sysId keys. An id with no row returns a
        // failed response instead of a tree.
        Map<String, Object> map = roleService.getMap(new LambdaQueryWrapper<Role>().eq(Role::getId, id));
        if (map == null) {
            return ResultRespone.failed("角色不存在");
        }
        String pathids = (String) map.get("treeValue");

        String sysid = (String) map.get("sysId");
        map.put("treeList", baseSysmenuService.getTreeSys(sysid, pathids));
        return ResultRespone.success(map);
    }

    /**
     * 新增角色信息表
     *
     * @param roleMenuDTO 角色信息表
     */
    @ToFlyAppLog(title = "新增角色信息表")
    @ApiOperation(value = "新增角色信息表")
    @PostMapping
    public ResultRespone save(@RequestBody RoleMenuDTO roleMenuDTO) {
        // This passes a null id, where updateById passes the role's own id. The role is created
        // only when the check returns true; otherwise the name-exists failure is returned.
        Boolean b = roleService.selectByRoleName(null, roleMenuDTO.getRoleName());
        Role role = new Role();
        if (b) {
            role.setRoleName(roleMenuDTO.getRoleName());
            role.setRoleDesc(roleMenuDTO.getRoleDesc());
            // treeValue keeps the raw comma-separated menu id string, which the tree endpoints
            // later pass to getTreeSys. No sysId is set on the new role here.
            role.setTreeValue(roleMenuDTO.getMenuIds());
            role.setCompanyId(roleMenuDTO.getCompanyId());

            // 获取后添加保存角色权限
            roleService.save(role);

            // This runs after roleService.save, so role.getId() already holds the generated key.
            // For menuIds "3,7", two RoleMenu rows are saved, one for menu 3 and one for menu 7.
            // An empty string adds none. A piece that is not a number makes Long.valueOf throw
            // NumberFormatException.
            if (!StringUtil.isEmpty(roleMenuDTO.getMenuIds())) {
                String[] menu = roleMenuDTO.getMenuIds().split(",");
                for (String s : menu) {
                    RoleMenu roleMenu = new RoleMenu();
                    roleMenu.setMenuId(Long.valueOf(s));
                    roleMenu.setRoleId(role.getId());
                    roleMenuService.save(roleMenu);
                }
            }

            return ResultRespone.success();
        } else {
            return ResultRespone.failed("创建的角色名称已经存在请重新创建角色名称");
        }


    }


    /**
     * 修改角色信息表
     *
     * @param role 角色信息表
     */
    @ToFlyAppLog(title = "修改角色信息表")
    @ApiOperation(value = "修改角色信息表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Role role) {
        // The role's own id goes into the name check, where save passes null. The updater name
        // from the security context is set on the role first, and the update runs only when the
        // check returns true.
        Boolean b = roleService.selectByRoleName(role.getId(), role.getRoleName());
        role.setUpdateUsers(SecurityUtils.getUserName());
        if (b) {
            return ResultRespone.success(roleService.updateById(role));
        } else {
            return ResultRespone.failed("修改的角色名称已存在");
        }
    }

    /**
     * 通过id删除角色信息表（将状态标记置为0）
     *
     * @param id id
     */
    @ToFlyAppLog(title = "通过id删除角色信息表")
    @ApiOperation(value = "通过ID删除角色信息表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // A Role holding only the id and statusFlag "0" is updated rather than removed, so the row
        // stays in the table. Under MyBatis-Plus's default not-null field strategy, the other
        // columns are left unchanged.
        Role role = new Role();
        role.setId(id);
        role.setStatusFlag("0");
        return ResultRespone.success(roleService.updateById(role));
    }


    /**
     * 通过角色ID查询已存在用户列表
     *
     * @param id id
     */
    @GetMapping("/userList/{id}")
    @ApiOperation(value = "通过角色ID查询用户列表")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    public ResultRespone userList(@PathVariable("id") Long id) {
        // The users already bound to the role are looked up inside the service, and the controller
        // only wraps the result.
        return ResultRespone.success(roleService.getExistUserListByRole(id));
    }

    /**
     * 通过角色id查询不存在用户列表
     *
     * @param id id
     */
    @GetMapping("/noUserList/{id}")
    @ApiOperation(value = "通过角色id查询不存在的用户列表")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    public ResultRespone noUserList(@PathVariable("id") Long id) {
        // This is the counterpart of userList and returns the service's list of users not bound to
        // the role.
        return ResultRespone.success(roleService.getNoExistUserListByRole(id));
    }

    /**
     * 删除角色
     *
     * @param ids 以逗号隔开的角色ID
     */
    @ToFlyAppLog(title = "通过id删除角色")
    @ApiOperation(value = "通过ID删除角色")
    @DeleteMapping("/removeByIds")
    public ResultRespone removeByIds(@ApiParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7", name = "ids", required = true) String ids) {
        // The service returns a message string. An empty message means success and yields true;
        // any other text is returned as the failure reason.
        String msg = roleService.deleteRolesByIds(ids);
        return StringUtil.isEmpty(msg) ? ResultRespone.success(true) : ResultRespone.failed(msg);
    }


}
