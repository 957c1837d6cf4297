/*
 * Manages user-role rows: paged listing, lookup, insert and delete by id, plus a batch role update
 * guarded by a permission walk. updateById first checks every target id through checkHandler and a
 * self-edit rule, and only if all of them pass does it call updateUserRole for each id, so one
 * refused id blocks the whole batch. checkHandler climbs the creator chain through UserService to
 * decide whether the caller may manage a target user.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.entity.UserRole;
import com.pelvaren.base.service.UserRoleService;
import com.pelvaren.base.service.UserService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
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
 * 用户角色表  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/userrole")
@AllArgsConstructor
public class UserRoleController {

    private final UserRoleService userRoleService;
    @Autowired
    private  UserService userService;

    /**
     * 分页查询
     * @param page 分页对象
     * @param userRole 用户角色表
     * @return
     */
    @GetMapping("/page")
    public ResultRespone getUserRolePage(Page page, @ModelAttribute UserRole userRole) {
        return ResultRespone.success(userRoleService.page(page, Wrappers.query(userRole)));
    }


    /**
     * 通过id查询用户角色表
     * @param id id
     * @return ResultRespone
     */
    @GetMapping("/{id}")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long") })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(userRoleService.getById(id));
    }

    /**
     * 新增用户角色表
     * @param userRole 用户角色表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "新增用户角色")
    @ApiOperation(tags = {"用户管理","角色管理"},value = "新增用户角色")
    @PostMapping
    public ResultRespone save(@RequestBody UserRole userRole) {
        return ResultRespone.success(userRoleService.save(userRole));
    }

    /**
     * 通过id删除用户角色表
     * @param id id
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id删除用户角色表")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long") })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        return ResultRespone.success(userRoleService.removeById(id));
    }

    @ToFlyAppLog(title = "修改用户角色")
    @ApiOperation(tags = {"用户管理","角色管理"},value = "新增、修改用户角色")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userids" , value = "用户ID列表 多个以,分隔", required = true, dataType = "String"),
            @ApiImplicitParam(name = "roles" , value = "用户角色，多个使用逗号(,)隔开", required = false, dataType = "String"),
    })
    @PutMapping
    public ResultRespone updateById(@ApiParam(hidden = true) @RequestBody Map map) {
        String userids = (String) map.get("userids");
        // Ids are split on a literal comma and each is parsed with Long.valueOf, so a missing
        // userids key or a non-numeric piece raises an exception instead of returning a failed
        // response.
        String[] ids=userids.split(",");
        // Since && binds tighter than ||, an id is refused when checkHandler denies it, or when a
        // caller whose level is not "1" names their own id.
        for(String userId:ids){
            // 超级管理员以外，只能修改自己创建的用户（及其下级）的角色，不能修改自己的角色
            if (checkHandler(Long.valueOf(userId)) || !"1".equals(SecurityUtils.getUser().getUserLevel())
                    && SecurityUtils.getUserId().equals(Long.valueOf(userId))) {
                return ResultRespone.failed("没有权限修改该用户的角色");
            }
        }
        // Updates start only after the loop above has accepted every id. The roles value may be
        // absent and is then passed through as null.
        for(String userId:ids){
            userRoleService.updateUserRole(Long.valueOf(userId),(String) map.get("roles"));
        }
        return ResultRespone.success();
    }


    /**
     * Returns true to deny. A level "1" caller, or the caller's own id, is allowed and a missing
     * user is denied. Otherwise the target is allowed when the caller created it, denied when it
     * is itself level "1", and else the check repeats on its creator. Example: caller C created A
     * and A created B; for B the creator A is not C, so the check recurses on A, whose creator is
     * C, giving false.
     */
    private boolean checkHandler(Long userid) {
        if ("1".equals(SecurityUtils.getUser().getUserLevel())) {
            //集团管理员
            return false;
        }
        if(SecurityUtils.getUserId().equals(userid)){
            return false;
        }
        User user = userService.getById(userid);
        if (user == null) {
            return true;
        }
        if(SecurityUtils.getUserId().equals(user.getCreateUser())){
            //当前用户的子集
            return false;
        }
        if ("1".equals(user.getUserLevel())) {
            return true;
        }
        return checkHandler(user.getCreateUser());
    }
}
