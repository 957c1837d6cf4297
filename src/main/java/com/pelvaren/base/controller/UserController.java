/*
 * Serves the /user REST endpoints for user accounts and leaves most storage work to UserService.
 * Create and update store an avatar on FTP and encode the password, and they guard edits with
 * checkHandler. After an update, updateCache rewrites the login principal held in the
 * "user_details" cache. The application and review endpoints write a Messagepush row, then a
 * Messagerecipient linked by the new message id, and for applications a Usertask. The permission
 * lookups walk from menu to role-menu, user-role and then user rows, and initData builds the
 * front-end start-up payload from sources, menus and subsystems filtered to the current user.
 */
package com.pelvaren.base.controller;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.dto.ApplyForReviewDTO;
import com.pelvaren.base.dto.ResetUserDTO;
import com.pelvaren.base.entity.Department;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.entity.MenuChild;
import com.pelvaren.base.entity.Role;
import com.pelvaren.base.entity.RoleMenu;
import com.pelvaren.base.entity.Source;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.entity.UserRole;
import com.pelvaren.base.entity.UserRoles;
import com.pelvaren.base.service.BaseSysmenuService;
import com.pelvaren.base.service.DepartmentService;
import com.pelvaren.base.service.MenuService;
import com.pelvaren.base.service.RoleMenuService;
import com.pelvaren.base.service.RoleService;
import com.pelvaren.base.service.SourceService;
import com.pelvaren.base.service.UserRoleService;
import com.pelvaren.base.service.UserService;
import com.pelvaren.base.service.UserdeptService;
import com.pelvaren.base.service.messge.MessagepushService;
import com.pelvaren.base.service.messge.MessagerecipientService;
import com.pelvaren.base.service.messge.UsertaskService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.DateUtil;
import com.pelvaren.common.core.util.JSONUtil;
import com.pelvaren.common.core.util.PasswordUtil;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.ftp.config.FtpUtil;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.common.oauth.auth.ToflyUser;
import com.pelvaren.common.oauth.auth.innerCall;
import com.pelvaren.common.oauth.util.SecurityUtils;
import com.pelvaren.pojo.Userdept;
import com.pelvaren.pojo.message.Messagepush;
import com.pelvaren.pojo.message.Messagerecipient;
import com.pelvaren.pojo.message.Usertask;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 用户管理表前端控制器
 */
@RestController
@RequestMapping("/user")
@Api(tags = "用户管理")
public class UserController
{

    private static final Logger log          = LoggerFactory.getLogger(UserController.class);

    /**
     * Path prefix for uploaded avatars; save and updateById build the remote file name as this
     * prefix plus a generated id plus the original extension.
     */
    @Value("${user.avatar}")
    private String              avatarPath;

    /**
     * Written as the routeIp of every Messagepush and Usertask row this controller creates during
     * the application and review flows.
     */
    @Value("${user.account}")
    private String              account;

    @Autowired
    private UserService         userService;

    @Autowired
    private SourceService       sourceService;

    @Autowired
    private MenuService         menuService;

    /**
     * Used only by updateCache, which reads and replaces entries in the "user_details" cache keyed
     * by username.
     */
    @Autowired
    private CacheManager        cacheManager;

    @Autowired
    private DepartmentService   departmentService;

    @Autowired
    private UserRoleService     userRoleService;

    @Autowired
    private RoleService         roleService;

    @Autowired
    private BaseSysmenuService   baseSysmenuService;


    /**
     * Its save must assign the message id, because the recipient row written right after reads
     * messagepush.getId() to link itself to the message.
     */
    @Autowired
    private MessagepushService                    messageClient;

    @Autowired
    private RoleMenuService                       roleMenuService;

    @Autowired
    private MessagerecipientService               messagerecipientService;

    @Autowired
    private UsertaskService                       usertaskService;

    @Autowired
    private UserdeptService                       userdeptService;





    /**
     * 查询用户系统信息<br/>
     *
     * @param sysId
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @GetMapping("/userSyslist")
    @ApiOperation(value = "查询用户系统信息")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "sysId", value = "子系统id", required = true, dataType = "String") })
    public ResultRespone userlist(String sysId)
    {
        // Fetches all role links of the logged-in user; the subsystem filter is applied afterwards
        // on the Role table.
        List<UserRole> list = userRoleService
                .list(Wrappers.<UserRole> lambdaQuery().eq(UserRole::getUserId, SecurityUtils.getUserId()));
        Set<String> set = new HashSet<>();
        // No roles means nothing to show, and returning here also avoids building an IN clause
        // from an empty id list.
        if (list.isEmpty()) {
            return ResultRespone.success(set);
        }

        // Keeps only roles that belong to the requested subsystem and are held by the current
        // user.
        List<Role> list1 = roleService.list(Wrappers.<Role> lambdaQuery().eq(Role::getSysId, sysId)
                .in(Role::getId, list.stream().map(UserRole::getRoleId).collect(Collectors.toList())));
        list1.stream().forEach(role -> {
            // treeValue holds comma-separated node ids; the set merges roles, so roles with "3,5"
            // and "5,8" yield {3,5,8}.
            String sysids = role.getTreeValue();
            String[] split = sysids.split(",");
            set.addAll(Arrays.asList(split));
        });
        return ResultRespone.success(set);
    }

    /**
     * 查询用户系统信息(树状结构)<br/>
     *
     * @param sysId
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @GetMapping("/userlistByTree")
    @ApiOperation(value = "查询用户系统信息(树状结构)")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "sysId", value = "子系统id", required = true, dataType = "String") })
    public ResultRespone userlistByTree(String sysId)
    {
        // Level "1" users get the whole subsystem tree without any role lookup.
        if ("1".equals(SecurityUtils.getUser().getUserLevel())) {
            return ResultRespone.success(baseSysmenuService.getTreeSys(sysId));
        }
        List<UserRole> list = userRoleService
                .list(Wrappers.<UserRole> lambdaQuery().eq(UserRole::getUserId, SecurityUtils.getUserId()));
        Set<String> set = new HashSet<>();
        if (list.isEmpty()) {
            return ResultRespone.success(set);
        }

        List<Role> list1 = roleService.list(Wrappers.<Role> lambdaQuery().eq(Role::getSysId, sysId)
                .in(Role::getId, list.stream().map(UserRole::getRoleId).collect(Collectors.toList())));
        // Joins each role's treeValue with a trailing comma, so "3,5" and "5,8" become "3,5,5,8,"
        // and getTreeSys filters the tree by that string.
        StringBuilder stringBuilder = new StringBuilder();
        list1.forEach(role -> {
            String sysids = role.getTreeValue();
            stringBuilder.append(sysids).append(",");
        });
        return ResultRespone.success(baseSysmenuService.getTreeSys(sysId, stringBuilder.toString()));
    }

    /**
     * <p>
     * Description: 根据用户字符串获取对应名称map
     * </p>
     *
     *
     * @param userIds
     * @return ResultRespone<Map<Long, String>>
     */
    @ApiOperation("根据用户字符串获取对应名称map")
    @GetMapping("/getUserIdNameMap")
    @ApiImplicitParams(@ApiImplicitParam(name = "userIds", value = "用户ids", dataType = "String"))
    public ResultRespone<Map<Long,String>> getUserIdNameMap(@RequestParam("userIds") String userIds){
        // Each comma-separated piece is trimmed and parsed, so " 7, 9" gives [7, 9]; a non-numeric
        // piece throws NumberFormatException before any query runs.
        List<Long> userIdList = Arrays.stream(userIds.split(",")).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        // Builds id to real name; the merge function keeps the first entry if an id ever repeats.
        Map<Long,String> userIdNameMap = userService.list(new QueryWrapper<User>().lambda().in(User::getId, userIdList)).stream().collect(Collectors.toMap(User::getId, User::getRealName, ((item1, item2) -> item1)));
        return ResultRespone.success(userIdNameMap);
    }

    /**
     * <p>
     * Description: 获取用户头像信息 key 用户id,value头像路径
     * </p>
     *
     *
     * @param userIds
     * @return ResultRespone<Map<Long, String>>
     */
    @GetMapping("/getUserAvatarPathList")
    @ApiOperation("获取用户头像信息 key 用户id,value头像路径")
    public ResultRespone<Map<Long, String>> getUserAvatarPathList(@RequestParam("userIds") String userIds) {
        // Parsing happens outside the try, so malformed ids propagate as an exception instead of
        // returning failed().
        List<Long> userList = Arrays.stream(userIds.split(",")).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        try {
                List<User> list = userService.list(
                        new QueryWrapper<User>().lambda().in(User::getId, userList).select(User::getId, User::getAvatar));
                // Collectors.toMap rejects null values, so a missing avatar is replaced by an
                // empty string before the map is built.
                list.forEach(info -> {
                    if (null == info.getAvatar()) {
                        info.setAvatar("");
                    }
                });
                // On a duplicate id the later row wins.
                Map<Long, String> maps = list.stream().collect(Collectors.toMap(User::getId, User::getAvatar, (key1, key2) -> key2));
                return ResultRespone.success(maps);
            } catch (Exception e) {
                // Any query error is logged and turned into a generic failed response below.
                e.printStackTrace();
                log.error(e.getMessage());
            }
        return ResultRespone.failed();
    }


    /**
     * <p>
     * Description: 分页查询
     * </p>
     * 
     *
     * @param page
     * @param user
     * @return ResultRespone
     */
    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getUserPage(Page page, @ModelAttribute User user)
    {
        // Wrappers.query(user) turns the bound non-null fields of the request model into equality
        // conditions, and the column predicate drops password and salt from the selected columns.
        return ResultRespone.success(userService.page(page, Wrappers.query(user).select(User.class,
                info -> !"password".equals(info.getColumn()) && !"salt".equals(info.getColumn()))));
    }
    
    @GetMapping("/pageNew")
    @ApiOperation("分页查询-新")
    public ResultRespone getUserPageNew(Page page, @ModelAttribute User user)
    {
        // Same paging as /page, but the query is built by UserService.getUserPage.
        return ResultRespone.success(userService.getUserPage(page,user));
    }

    /**
     * <p>Description: 通过ID查询用户表</p>
     *
     *
     * @param id
     * @return ResultRespone
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams(value = { @ApiImplicitParam(name = "id", value = "ID", required = true,
            dataType = "Long") })
    public ResultRespone getById(@PathVariable("id") Long id)
    {
        // Delegates to getUserById, which also backs the cache-key lookup in updateById.
        return ResultRespone.success(userService.getUserById(id));
    }

    /**
     * 功能描述: <br/>
     * 〈新增用户表〉
     *
     * @param file
     * @param user
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "新增用户表")
    @ApiOperation("新增用户表")
    @PostMapping
    public ResultRespone save(MultipartFile file, User user, HttpServletRequest request)
    {
        // Usernames must be unique; a match stops the insert before any upload happens.
        User quser = userService.getOne(
                Wrappers.<User> lambdaQuery().eq(User::getUsername, user.getUsername()));
        if(quser!=null) {
            return ResultRespone.failed("该用户名【"+user.getUsername()+"】已经存在，不能新增");
        }
        // Level "1" accounts cannot be created through this endpoint.
        if ("1".equals(user.getUserLevel())) {
            return ResultRespone.failed("不能创建超级管理员级别的用户");
        }
        if (file != null)
        {
            // The extension is taken from the last dot of the original name, so "me.v2.png" keeps
            // ".png" and a name without a dot gets no extension.
            String filename = avatarPath + IdWorker.getIdStr()
                    + (file.getOriginalFilename().contains(".") ? file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf(".")) : "");
            // If the upload fails the method returns before the password is encoded or any row is
            // written.
            boolean b = FtpUtil.uploadFile2Ftp(file, filename);
            if (b)
            {
                user.setAvatar(filename);
                // The password is encoded only on the success path, just before the insert.
                user.setPassword(PasswordUtil.passwordEncode(user.getPassword()));
                return ResultRespone.success(userService.save(user));
            } else
            {
                return ResultRespone.failed("上传到FTP失败");
            }
        } else
        {
                // Without an avatar the user is saved directly with the encoded password.
                user.setPassword(PasswordUtil.passwordEncode(user.getPassword()));
            return ResultRespone.success(userService.save(user));
        }
    }

    /**
     * <p>
     * 功能描述: 新增用户
     * </p>
     * 
     *
     * @param file
     * @param user
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "新增用户表-新")
    @ApiOperation("新增用户表-新")
    @PostMapping("/saveNew")
    @Transactional
    public ResultRespone saveNew(MultipartFile file, UserRoles user,
            @ApiParam(value = "电子签名", name = "electronicFile", required = true) MultipartFile electronicFile)
    {
        // All creation work, including both uploads and role binding, happens in
        // UserService.saveNew inside this transaction.
        return ResultRespone.success(userService.saveNew(file, user, electronicFile));
    }

    /**
     * 功能描述: 模版下载 <br/>
     *
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @GetMapping("/template")
    @ApiOperation(value = "模版下载", notes = "模版下载")
    public ResultRespone planTemplate() throws Exception
    {
        return ResultRespone.success(userService.planTemplate());
    }

    /**
     * 改变审核状态<br/>
     *
     * @param user
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "申请审核")
    @ApiOperation("申请审核")
    @PutMapping("/applyForReview")
    public ResultRespone applyForReview(@RequestBody ApplyForReviewDTO user)
    {
        // Only level "1" users may review accounts.
        if (!"1".equals(SecurityUtils.getUser().getUserLevel())) {
            return ResultRespone.failed("当前用户不能审核用户信息");
        }
        String roles = user.getRoles();
        // Copies the review decision onto the stored row and stamps the reviewer and time before
        // updating it.
        User quser = userService.getOne(Wrappers.<User> lambdaQuery().eq(User::getId, user.getId()));
        if (quser != null)
        {
            quser.setAudittime(new Date());
            quser.setAuditor(SecurityUtils.getUserName());
            quser.setAuditstate(user.getAuditstate());
            quser.setAuditstatus(user.getAuditstatus());
            userService.updateById(quser);

            // Each id in the comma list adds one UserRole row for the reviewed user; existing
            // links are not removed here, and a non-numeric id throws NumberFormatException.
            if (!StringUtil.isEmpty(roles)) {
                String[] role = roles.split(",");
                for (String s : role) {
                    UserRole userRole = new UserRole();
                    userRole.setUserId(user.getId());
                    userRole.setRoleId(Long.valueOf(s));
                    userRoleService.save(userRole);
                }
            }
        }
        // The applicant is found by username; the notification is sent only if that user exists,
        // whether or not the reviewed user was found.
        User applyer = userService.getOne(new QueryWrapper<User>().lambda().eq(User::getUsername, user.getApplyer()));
        if (applyer != null) {
            Messagepush messagepush = new Messagepush();
            messagepush.setTopic("账户申请审核");
            messagepush.setMessage("审核通过");
            messagepush.setRouteIp( account);
            messageClient.save(messagepush);
            Messagerecipient messagerecipient = new Messagerecipient();
            // Links the recipient to the message just saved; flag "0" is stored on the recipient
            // row.
            messagerecipient.setMessageId(messagepush.getId());
            messagerecipient.setRecipient(applyer.getId());
            messagerecipient.setFlag("0");
            messagerecipientService.save(messagerecipient);
        }
        // Echoes the submitted audit status back to the caller.
        return ResultRespone.success(user.getAuditstatus());
    }

    /**
     * 功能描述: <br/>
     * 〈历史记录查询〉
     * 
     * @param realName
     * @param auditStatus
     * @param startAuditTime
     * @param endAuditTime
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "历史申请记录查询")
    @ApiOperation("历史申请记录查询")
    @GetMapping("/historySelect")
    @ApiImplicitParams({ 
            @ApiImplicitParam(name = "realName", value = "用户名", required = false, dataType = "String"),
            @ApiImplicitParam(name = "auditStatus", value = "审核意见", required = false, dataType = "String"),
            @ApiImplicitParam(name = "startAuditTime", value = "开始日期", required = false, dataType = "String"),
            @ApiImplicitParam(name = "endAuditTime", value = "结束日期", required = false, dataType = "String") })
    public ResultRespone historySelect(Page page, String realName, String auditStatus, String startAuditTime,
            String endAuditTime)
    {
        // The keys are the parameter names read by UserService.getListHistory, so they must keep
        // their exact spelling and case.
        Map map = new HashMap();
        map.put("realName", realName);
        map.put("auditStatus", auditStatus);
        // A day string D becomes "D 00:00:00" for the start and "D 23:59:59" for the end, so the
        // range covers both whole days; an empty value becomes null.
        map.put("StartAuditTime", StringUtil.isEmpty(startAuditTime) ? null : startAuditTime + " 00:00:00");
        map.put("endAuditTime", StringUtil.isEmpty(endAuditTime) ? null : endAuditTime + " 23:59:59");
        // Limits the history to records tied to the current user's username.
        map.put("userName", SecurityUtils.getUserName());
        return ResultRespone.success(userService.getListHistory(page, map));
    }

    /**
     * 功能描述: <br/>
     * 〈账号申请〉
     * 
     * @param user
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "账号申请")
    @ApiOperation("账号申请")
    @PutMapping("/accountApplication")
    @Transactional
    @ApiImplicitParam(name = "recipient", value = "指派的审核人", required = false, dataType = "Long")
    public ResultRespone accountApplication(User user, MultipartFile file,MultipartFile electronicFile, Long recipient)
    {
        // Creates the notification for the chosen reviewer first, so its generated id can be
        // linked to the recipient row.
        Messagepush messagepush = new Messagepush();
        messagepush.setTopic("账号申请");
        messagepush.setMessage("申请的账号需要审核");
        messagepush.setRouteIp(account);
        messageClient.save(messagepush);
        Messagerecipient messagerecipient = new Messagerecipient();
        messagerecipient.setMessageId(messagepush.getId());
        messagerecipient.setRecipient(recipient);
        messagerecipientService.save(messagerecipient);
        // The Usertask assigns the application to the same reviewer; tkty "0" is the stored task
        // type.
        Usertask usertask =new Usertask();
        usertask.setTknm("账号申请");
        usertask.setTkty("0");
        usertask.setRouteIp(account);
        usertask.setHandleUser(recipient);
        usertaskService.save(usertask);
        // The reviewer's username is stored as the auditor of the applying user; if no user has
        // that id, the auditor is left null.
        User userById = userService.getUserById(recipient);
        user.setAuditor(userById == null ? null : userById.getUsername());
        // The service result is wrapped inside another success response, so clients see a nested
        // ResultRespone.
        ResultRespone resultRespone = userService.accountApplication(file,user,electronicFile);
        return ResultRespone.success(resultRespone);
    }

    /**
     * 功能描述: <br/>
     * 获取拥有用户管理权限的相关用户
     */
    @ApiOperation("获取拥有用户管理权限的相关用户")
    @GetMapping("/getUserpermissions")
    public ResultRespone<List<User>> getUserpermissions(){
        // Traces one menu down to users: its role-menu links give role ids, user-role links give
        // user ids, and those ids give users.
        Menu menu = menuService.getUserPersion();
        List<RoleMenu> list =roleMenuService.listByMenuId(menu.getId());
        List<Long> roleId =list.stream().map(RoleMenu::getRoleId).collect(Collectors.toList());
        // Each step checks for an empty id list before querying, so an unassigned menu yields an
        // empty list without issuing an IN query with no values.
        List<UserRole>  userRoles = roleId.isEmpty() ? new ArrayList<>() : userRoleService.list(Wrappers.<UserRole>lambdaQuery().in(UserRole::getRoleId,roleId));
        List<Long> userId = userRoles.stream().map(UserRole::getUserId).collect(Collectors.toList());
        List<User> userList = userId.isEmpty() ? new ArrayList<>() : userService.list(new QueryWrapper<User>().lambda().in(User::getId,userId));
        return ResultRespone.success(userList);
    }

    /**
     * 功能描述: <br/>
     * 通过当前用户获取当前部门下的所有用户获取拥有用户管理权限的相关用户
     *
     * @param ids
     */
    @ApiOperation("通过当前用户获取当前部门下的所有用户获取拥有用户管理权限的相关用户")
    @GetMapping("/getUserpermissionsByDepatment")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "ids",value = "ids",required = true,dataType = "String")})
    public ResultRespone getUserpermissionsByDepatment(String ids) throws Exception {
        // Menu ids arrive as a comma list and are trimmed and parsed; a non-numeric piece throws
        // NumberFormatException.
        List<Long> menuIds = Arrays.stream(ids.split(",")).map(s ->
             Long.parseLong(s.trim())).collect(Collectors.toList());
        List<Menu> menu = menuService.listByIds(menuIds);
        List<RoleMenu> lists=new ArrayList<>();
        // Gathers role-menu links of every requested menu; a role linked to several menus appears
        // several times, which only repeats ids in the IN list.
        for(Menu m:menu){
            List<RoleMenu> list = roleMenuService.listByMenuId(m.getId());
            lists.addAll(list);
        }
        List<Long> roleId =lists.stream().map(RoleMenu::getRoleId).collect(Collectors.toList());
        List<UserRole>  userRoles = roleId.isEmpty() ? new ArrayList<>() : userRoleService.list(Wrappers.<UserRole>lambdaQuery().in(UserRole::getRoleId,roleId));
        List<Long> userId = userRoles.stream().map(UserRole::getUserId).collect(Collectors.toList());
        List<User> userList = userId.isEmpty() ? new ArrayList<>() : userService.list(new QueryWrapper<User>().lambda().in(User::getId,userId));
        // Users of the current user's department form the second set; the result keeps only users
        // present in both sets.
        List<User> departmentList = userService.getDepartmentUsers();
        List<User> users =  removeRepeatFactor(userList,departmentList);
        return ResultRespone.success(users);
    }


    /**
     * 功能描述: <br/>
     * 通过部门和菜单权限获取对应的用户
     *
     * @param ids
     * @param departmentId
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ApiOperation("通过部门和菜单权限获取对应的用户")
    @GetMapping("/getUserpermissionsByDepatmentAndMune")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "ids",value = "ids",required = true,dataType = "String"),
                                @ApiImplicitParam(name = "departmentId",value = "departmentId",required = true,dataType = "Long")})
    public ResultRespone getUserpermissionsByDepatmentAndMune(String ids,Long departmentId) throws Exception {
        // Same menu, role and user walk as getUserpermissionsByDepatment; only the department set
        // differs.
        List<Long> menuIds = Arrays.stream(ids.split(",")).map(s ->
                Long.parseLong(s.trim())).collect(Collectors.toList());
        List<Menu> menu = menuService.listByIds(menuIds);
        List<RoleMenu> lists=new ArrayList<>();
        for(Menu m:menu){
            List<RoleMenu> list = roleMenuService.listByMenuId(m.getId());
            lists.addAll(list);
        }
        List<Long> roleId =lists.stream().map(RoleMenu::getRoleId).collect(Collectors.toList());
        List<UserRole>  userRoles = roleId.isEmpty() ? new ArrayList<>() : userRoleService.list(Wrappers.<UserRole>lambdaQuery().in(UserRole::getRoleId,roleId));
        List<Long> userId = userRoles.stream().map(UserRole::getUserId).collect(Collectors.toList());
        List<User> userList = userId.isEmpty() ? new ArrayList<>() : userService.list(new QueryWrapper<User>().lambda().in(User::getId,userId));
        // The department set comes from the given department id instead of the current user's
        // department.
        List<User> departmentList = userService.getDepartmentUsersByIds(departmentId);
        List<User> users =  removeRepeatFactor(userList,departmentList);
        return ResultRespone.success(users);

    }


    /**
     * 功能描述: <br/>
     * 通过菜单权限获取部门及其用户
     *
     * @param ids
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ApiOperation("通过菜单权限获取部门及其用户")
    @GetMapping("/getUserAndDepatmentByPerssion")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "ids",value = "ids",required = true,dataType = "String")})
    public ResultRespone getUserAndDepatmentByPerssion(String ids)throws Exception{
       // The service builds the full response, including the departments.
       return userService.getUserAndDepatmentByPerssion(ids);
    }


    /**
     * 功能描述: <br/>
     * 修改用户及其权限
     * 
     * @param file
     * @param user
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "修改用户及其权限")
    @ApiOperation("修改用户及其权限")
    @PutMapping("/updateNew")
    public ResultRespone updateByIdNew(@ApiParam(value = "头像", name = "file", required = true)MultipartFile file,User user,
                                       @ApiParam(value = "电子签名", name = "electronicFile", required = true)MultipartFile electronicFile,
                                       @ApiParam(value = "用户权限ids(用逗号隔开)", name = "roles") String roles)
    {
        // 超级管理员以外，只能修改自己创建的用户（及其下级），不能改自己的权限，也不能设为超级管理员
        if (checkHandler(user.getId()) || !"1".equals(SecurityUtils.getUser().getUserLevel())
                && ("1".equals(user.getUserLevel()) || SecurityUtils.getUserId().equals(user.getId()))) {
            // Example: a level "2" caller editing their own id passes checkHandler but fails the
            // second clause, so the request is rejected.
            return ResultRespone.failed("没有权限修改该用户");
        }
        return ResultRespone.success(userService.updateByIdNew(file,user,electronicFile,roles,user.getUserdeptList()));
    }

    /**
     * 修改用户表
     *
     * @param user
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "修改用户表")
    @ApiOperation("修改用户表")
    @PutMapping
    public ResultRespone updateById(MultipartFile file, User user)
    {
        // 超级管理员以外，只能修改自己或自己创建的用户（及其下级），且不能设为超级管理员
        if (checkHandler(user.getId())
                || "1".equals(user.getUserLevel()) && !"1".equals(SecurityUtils.getUser().getUserLevel())) {
            // Unlike updateNew, editing one's own account is allowed here; only raising someone to
            // level "1" needs a level "1" caller.
            return ResultRespone.failed("没有权限修改该用户");
        }
        boolean updatePwd=false;
        String encodePassword=null;
        // The password is hashed only when one was sent, so the database and cache only ever
        // receive the encoded value.
        if (!StringUtil.isEmpty(user.getPassword()))
        {
            encodePassword = PasswordUtil.passwordEncode(user.getPassword());
            user.setPassword(encodePassword);
            updatePwd=true;
        }
        boolean p = false;
        if (file != null)
        {
            String filename = avatarPath + IdWorker.getIdStr()
                    + (file.getOriginalFilename().contains(".") ? file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf(".")) : "");
            boolean b = FtpUtil.uploadFile2Ftp(file, filename);
            if (b)
            {
                // The old row is read before the update so that its previous avatar path is still
                // known and can be deleted afterwards.
                User oldUser = userService.getById(user.getId());
                user.setAvatar(filename);
                p = userService.updateById(user);
                // The old FTP file is removed only after the new avatar has been stored on the
                // row.
                if (!StringUtil.isEmpty(oldUser.getAvatar())) {
                    FtpUtil.deleteFile(oldUser.getAvatar());
                }

                // The cache is keyed by username; when the request omits it, the name is reloaded
                // from the database by id.
                String username = user.getUsername();
                if (StringUtil.isEmpty(username)) {
                    username = userService.getUserById(user.getId()).getUsername();
                }
                updateCache(username, user);
            } else
            {
                return ResultRespone.failed("上传到FTP失败");
            }
        } else
        {
            p = userService.updateById(user);

            String username = user.getUsername();
            if (StringUtil.isEmpty(username))
            {
                username = userService.getUserById(user.getId()).getUsername();
            }
            // Refreshes the cached login principal so that changed fields take effect without
            // logging in again.
            updateCache(username, user);
        }
        return ResultRespone.success(true);
    }

    /**
     * 通过id删除用户表
     *
     * @param id
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id删除用户表")
    @ApiOperation(value = "通过ID删除用户表")
    @ApiImplicitParams(value = { @ApiImplicitParam(name = "id", value = "ID", required = true,
            dataType = "Long") })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id)
    {
        // Soft delete: only statusFlag is set to "0" on the existing row; nothing is removed.
        User user = new User();
        user.setId(id);
        user.setStatusFlag("0");
        return ResultRespone.success(userService.updateById(user));
    }

    /**
     * 功能描述: <br/>
     * 根据用户名模糊获取用户信息
     *
     * @param name
     */
    @GetMapping("/getUserInformatiomByLikeName")
    @ApiOperation(value = "根据用户名模糊获取用户信息")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "name",value = "name",required = true,dataType = "String")})
    public ResultRespone getUserInformatiomByLikeName(String name){
        return ResultRespone.success(userService.getUserInformatiomByLikeName(name));
    }

    /**
     * 功能描述: <br/>
     * 根据用户名模糊获取用户信息
     *
     * @param keyWord
     * @return com.pelvaren.common.core.entity.ResultRespone<java.util.List<com.pelvaren.base.entity.User>>
     */
    @GetMapping("/getUserInfoByKeyWord")
    @ApiOperation(value = "根据用户名模糊获取用户信息")
    public ResultRespone<List<User>> getUserInfoByKeyWord(@RequestParam String keyWord){
        return ResultRespone.success(userService.getUserInfoByKeyWord(keyWord));
    }
    /**
     * 查询当前用户基本信息
     */
    @GetMapping("/getInfo")
    @ApiOperation(value = "查询当前用户基本信息")
    public ResultRespone getInfo(){
        // Reads the current user's row without the password and salt columns.
        List<User> userList = userService.list(Wrappers.<User>lambdaQuery().eq(User::getId,SecurityUtils.getUserId()).select(User.class,
        info -> !"password".equals(info.getColumn()) && !"salt".equals(info.getColumn())));
        // If no row exists, a success response without data is returned instead of an error.
        if(null != userList && userList.size() > 0){
            return ResultRespone.success(userList.get(0));
        }

        return ResultRespone.success();
    }

    /**
     * 功能描述: <br/>
     * 锁定用户,根据id用逗号拼接的字符串
     * 
     * @param ids
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "锁定用户")
    @ApiOperation(value = "锁定用户")
    @PutMapping("/lock")
    @ApiImplicitParams(@ApiImplicitParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7", name = "ids", required = true))
    public ResultRespone lockUser(String ids)
    {
        // The comma-separated id list is parsed and applied by the service.
        return ResultRespone.success(userService.updateByIdList(ids));
    }
    
    /**
     * 功能描述: 通过当前用户获取当前部门下的所有用户
     */
    @GetMapping("/getDepartmentUser")
    @ApiOperation(value = "通过当前用户获取当前部门下的所有用户")
    public ResultRespone getDepartmentUser(){
        // The department comes from the current user inside the service.
        return ResultRespone.success(userService.getDepartmentUsers());
    }

    /**
     * 功能描述: <br/>
     * 解锁用户,根据id用逗号拼接的字符串
     *
     * @param ids
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "解锁用户")
    @ApiOperation(value = "解锁用户")
    @PutMapping("/unlock")
    @ApiImplicitParams(@ApiImplicitParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7", name = "ids", required = true))
    public ResultRespone unlockUser(String ids)
    {
        // Reverses /lock for the given comma-separated ids.
        return ResultRespone.success(userService.updateByIdListToUnlock(ids));
    }

    /**
     * 功能描述: <br/>
     * 禁用用户,根据id用逗号拼接的字符串
     *
     * @param ids
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "禁用用户")
    @ApiOperation(value = "禁用用户")
    @PutMapping("/statusFlag")
    @ApiImplicitParams(@ApiImplicitParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7", name = "ids", required = true))
    public ResultRespone statusFlagUser(String ids)
    {
        // Disables the listed users; /unStatusFlag reverses it.
        return ResultRespone.success(userService.updateByIdStatusFlag(ids));
    }
    /**
     * 功能描述: <br/>
     * 启用用户,根据id用逗号拼接的字符串
     *
     * @param ids
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "启用用户")
    @ApiOperation(value = "启用用户")
    @PutMapping("/unStatusFlag")
    @ApiImplicitParams(@ApiImplicitParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7", name = "ids", required = true))
    public ResultRespone unStatusFlagUser(String ids)
    {
        return ResultRespone.success(userService.updateUnStatusFlag(ids));
    }

    /**
     * 功能描述: <br/>
     * 〈修改密码〉
     * 
     * @param user2
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "修改密码")
    @ApiOperation(value = "修改密码")
    @PutMapping("/updatePassword")
    public ResultRespone updatePassword(@RequestBody User user2)
    {
        // The service builds the whole response, including any failure message.
        return userService.updatePassword(user2);
    }

    /**
     * 功能描述: <br/>
     * 〈重置密码〉
     * 
     * @param users
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "重置密码")
    @ApiOperation(value = "重置密码")
    @PutMapping("/resetPassword")
    public ResultRespone resetPassword(@RequestBody ResetUserDTO users)
    {
        // Resets passwords for the users described in the DTO.
        return ResultRespone.success(userService.resetPassword(users));
    }

    /**
     * 功能描述: <br/>
     * 〈检查校验，模板上传〉
     *
     * @param file
     * @return com.pelvaren.common.core.entity.ResultRespone
     */
    @ToFlyAppLog(title = "模板上传")
    @ApiOperation(value = "模板上传")
    @PutMapping("/templateToUpload")
    public ResultRespone templateToUpload(MultipartFile file) throws IOException {
        // The service checks the uploaded template file before importing it.
        return  ResultRespone.success(userService.templateToUpload(file));
    }

    /**
     * 根据用户获取 用户菜单信息（树状数据）
     *
     * @return
     */
    @SneakyThrows
    @GetMapping("/getUserMenu")
    @ApiOperation("根据用户获取用户菜单信息（树状数据）")
    public ResultRespone getUserMenu(@ApiParam(value = "所属平台,1BS2CS", name = "platform", required = true, type = "String") String platform)
    {
        // The menus arrive as a flat list; the JSON round trip copies each Menu into a MenuChild,
        // which has a children list.
        List<Menu> menuList = userService.getMenuListByUser(platform);
        List<MenuChild> children = JSONObject.parseArray(JSONObject.toJSONString(menuList), MenuChild.class);
        @SuppressWarnings("unchecked")
        List<MenuChild> children1 = JSONUtil.parTree(children, Menu::getId, Menu::getParentId,
                MenuChild::getChildren);
        return ResultRespone.success(children1);
    }

    /**
     * 根据用户获取 用户子系统信息
     *
     * @return
     */
    @GetMapping("/systemList")
    @ApiOperation("获取用户子系统列表")
    public ResultRespone systemList(@ApiParam(value = "所属平台,1BS2CS", name = "platform", required = true, type = "String") String platform)
    {
        // Returns the subsystems visible to the current user on the given platform.
        return ResultRespone.success(userService.getSystemListByUser(platform));
    }


    /**
     * 获取用户菜单列表
     *
     * @return
     */
    @GetMapping("/menuList")
    @ApiOperation("获取用户菜单列表")
    public ResultRespone menuList(@ApiParam(value = "所属平台,1BS2CS", name = "platform", required = true, type = "String") String platform)
    {
        // Same flat list that getUserMenu turns into a tree.
        return ResultRespone.success(userService.getMenuListByUser(platform));
    }

    /**
     * 获取用户资源列表
     *
     * @return
     */
    @GetMapping("/sourceList")
    @ApiOperation("获取用户资源列表")
    public ResultRespone sourceList()
    {
        // Returns the sources the service links to the current user.
        return ResultRespone.success(userService.getSourceByUser());
    }

    /**
     * 获取初始化数据 包含GIS资源、子系统列表、菜单、工具栏信息
     *
     * @return
     */
    @SneakyThrows
    @GetMapping("/initData")
    @ApiOperation("初始化获取用户所有资源")
    public ResultRespone getInitData(@ApiParam(value = "所属平台,1BS2CS", name = "platform", required = true, type = "String") String platform){
        @SuppressWarnings("unused")
        Long id = SecurityUtils.getUserId();
        // Sources are filtered by the current user's department, not by user.
        Long deptId = SecurityUtils.getUserDeptId();

        // 获取分组信息
        List<Map> gisResources = sourceService.listSources(deptId);
        List<Map> gisList = new ArrayList<Map>();
        // 获取资源列表 中间加部门验证
        for (Map m : gisResources)
        {
            // The EXISTS clause keeps only sources linked to this department through the
            // department-source table; {0} is bound as a parameter, not spliced into the SQL.
            List<Source> sourceList = sourceService.list(Wrappers.<Source>lambdaQuery().eq(Source::getPid, m.get("id"))
                    .apply("exists (select 1\n" + "          from  TF_SMPN_DEPARTMENTSOURCE_X\n"
                            + "         where TF_SMPN_DEPARTMENTSOURCE_X.source_id = TF_SMPN_SOURCE_X.id\n"
                            + "          and TF_SMPN_DEPARTMENTSOURCE_X.department_id={0})", deptId));

            List<Map> sourList = new ArrayList<Map>();
            for (Source source : sourceList)
            {
                // Each source is flattened to key, group name, name and url; the group name is
                // read from the group map's "GROUPNAME" key.
                Map sourcemap = new HashMap();
                sourcemap.put("key", source.getCkey());
                sourcemap.put("groupname", m.get("GROUPNAME"));
                sourcemap.put("name", source.getName());
                sourcemap.put("url", source.getCval());
                sourList.add(sourcemap);
            }
            // The group map from the service is changed in place before it is added to the result.
            m.put("config", sourList);
            gisList.add(m);
        }

        // 查询用户的菜单及子系统
        List<Menu> menuList = userService.getMenuListByUser(platform);
        List<com.pelvaren.base.entity.System> sysList = userService.getSystemListByUser(platform);
        List<Map> menubarwidgets = new ArrayList<Map>();
        List<Map> toolbarwidgets = new ArrayList<Map>();
        // Type "0" menus become menubar groups, and top-level type "2" menus become toolbar
        // groups; every other menu is skipped here.
        for (Menu m : menuList)
        {
            if ("0".equals(m.getType()))
            {
                Map map = new HashMap();
                map.put("id", m.getCode());
                map.put("label", m.getName());
                map.put("icon", m.getIcon());
                map.put("icon2", m.getMouseIcon());
                // 根据二级下的菜单获取数据拼装图标
                List<Menu> menuList1 = menuService.list(
                        Wrappers.<Menu>lambdaQuery().eq(Menu::getParentId, m.getId()).orderByAsc(Menu::getSort)
                        .apply("exists\n"
                        		+ " (select 1\n"
                        		+ "          from TF_SMPN_USERROLE_X, TF_SMPN_ROLEMENU_X\n"
                        		+ "         where TF_SMPN_USERROLE_X.role_id = TF_SMPN_ROLEMENU_X.role_id\n"
                        		+ "           and TF_SMPN_ROLEMENU_X.menu_id = TF_SMPN_MENU_X.id\n"
                        		+ "           and TF_SMPN_USERROLE_X.user_id = {0})",SecurityUtils.getUserId()));

                List<Map> mmList = new ArrayList<Map>();
                for (Menu menu : menuList1)
                {
                    // describe copies every bean property into a map, and the puts below overwrite
                    // or add the keys the front end reads.
                    Map map1 = BeanUtils.describe(menu);
                    // subsys holds the code of the child's own subsystem, found by matching its
                    // sysId in sysList.
                    map1.put("subsys", getSysCode(sysList,menu.getSysId()));
                    map1.put("id", menu.getCode());
                    map1.put("label", menu.getName());
                    map1.put("widget", menu.getPath());
                    map1.put("main", "Widget");
                    // The "1" flags become booleans; any other value, including null, gives false.
                    map1.put("inpanel",  ("1".equals(menu.getInpanel()) ? true : false));
                    map1.put("autorun",  ("1".equals(menu.getAutorun()) ? true : false));
                    mmList.add(map1);
                }
                map.put("data", mmList);
                menubarwidgets.add(map);
            } else if ("2".equals(m.getType()) && m.getParentId() == null)
            {
                Map map = new HashMap();
                map.put("id", m.getCode());
                map.put("sysId", getSysCode(sysList,m.getSysId()));
                map.put("title", m.getName());
                map.put("label", m.getName());
                map.put("icon", m.getIcon());
                map.put("icon2", m.getMouseIcon());

                // Toolbar children use the same role filter and sort order as the menubar
                // children.
                List<Menu> menuList1 = menuService.list(Wrappers.<Menu>lambdaQuery()
                        .eq(Menu::getParentId, m.getId()).orderByAsc(Menu::getSort)
                        .apply("exists\n"
                        		+ " (select 1\n"
                        		+ "          from TF_SMPN_USERROLE_X, TF_SMPN_ROLEMENU_X\n"
                        		+ "         where TF_SMPN_USERROLE_X.role_id = TF_SMPN_ROLEMENU_X.role_id\n"
                        		+ "           and TF_SMPN_ROLEMENU_X.menu_id = TF_SMPN_MENU_X.id\n"
                        		+ "           and TF_SMPN_USERROLE_X.user_id = {0})",SecurityUtils.getUserId()));


                List<Map> mmList = new ArrayList<Map>();
                for (Menu menu : menuList1)
                {
                    Map map1 = BeanUtils.describe(menu);
                    map1.put("id", menu.getCode());
                    // Toolbar children take the parent's subsystem code, not their own.
                    map1.put("sysId", getSysCode(sysList,m.getSysId()));
                    map1.put("title", menu.getName());
                    map1.put("label", menu.getName());
                    map1.put("icon", menu.getIcon());
                    map1.put("icon2", menu.getMouseIcon());
                    mmList.add(map1);
                }
                map.put("data", mmList);
                toolbarwidgets.add(map);
            }
        }
        // 获取 子系统列表
        List<Map<String,Object>> subsystem = new ArrayList<Map<String,Object>>();
        for (com.pelvaren.base.entity.System sys : sysList)
        {
            // Each subsystem starts from all its properties and is then relabelled with the keys
            // the client expects; initShow is always false.
            Map m = BeanUtils.describe(sys);
            m.put("id", sys.getCode());
            m.put("type", sys.getSystemType());
            m.put("title", sys.getNotes());
            m.put("label", sys.getSystemName());
            m.put("icon1", sys.getIcon());
            m.put("icon2", sys.getMouseIcon());
            m.put("initShow", false);
            subsystem.add(m);
        }


        // The payload has four keys: gisresource, menubarwidgets, subsystem and toolbarwidgets.
        Map returnMap = new HashMap();
        returnMap.put("gisresource", gisList);
        returnMap.put("menubarwidgets", menubarwidgets);
        returnMap.put("subsystem", subsystem);
        returnMap.put("toolbarwidgets", toolbarwidgets);
        return ResultRespone.success(returnMap);
    }

    /**
     * Returns the code of the first system whose id equals sysid, or null when none matches;
     * equals is called on sysid itself.
     */
    private String getSysCode(List<com.pelvaren.base.entity.System> sysList,Long sysid) {
        for(com.pelvaren.base.entity.System system : sysList) {
            if(sysid.equals(system.getId())){
                return system.getCode();
            }
        }
        return null;
    }

    /**
     * <p>
     * Description:通过id删除用户
     * </p>
     * 
     *
     * @param ids
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id删除用户")
    @ApiOperation(value = "通过ID删除用户")
    @DeleteMapping("/removeByIds")
    public ResultRespone removeByIds(
            @ApiParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7", name = "ids", required = true) String ids)
    {
        return ResultRespone.success(userService.deleteUserByIds(ids));
    }
    
    /**
     * Called by other services after login. A non-empty lastIp means a login, so the login time is
     * stamped with the current time.
     */
    @innerCall
    @PostMapping("/info/update")
    public ResultRespone<Boolean> updateUserInfo(@RequestBody User user) {
        if (!StringUtil.isEmpty(user.getLastIp())) {
            user.setLoginTime(DateUtil.getCurrentTime());
        }
        // Update errors are only logged at info level, and the caller still receives true.
        try {
            userService.updateById(user);
        } catch (Exception e) {
            log.info("报错：------{}", e.getMessage());
        }
        return ResultRespone.success(true);
    }
    @GetMapping("/getUserInfo")
    @ApiOperation("获取用户基本信息及菜单信息")
    public ResultRespone getUserInfo(@ApiParam(value = "所属平台", name = "platform", required = true, type = "String") String platform){
        // Name and avatar come from the authenticated principal, so they reflect the cache rather
        // than a fresh database read.
        Map map = new HashMap<>();
        ToflyUser  user= SecurityUtils.getUser();
        map.put("username",user.getUsername());
        map.put("name",user.getRealName());
        map.put("avatar",user.getAvatar());
        //菜单
        List<Menu> menuList = menuService.list(Wrappers.<Menu>lambdaQuery().orderByAsc(Menu::getSort)
                .apply("exists\n"
                        + " (select 1\n"
                        + "          from TF_SMPN_USERROLE_X, TF_SMPN_ROLEMENU_X\n"
                        + "         where TF_SMPN_USERROLE_X.role_id = TF_SMPN_ROLEMENU_X.role_id\n"
                        + "           and TF_SMPN_ROLEMENU_X.menu_id = TF_SMPN_MENU_X.id\n"
                        + "           and TF_SMPN_USERROLE_X.user_id = {0})",SecurityUtils.getUserId())
                .apply("exists (select 1 from TF_SMPN_SYSTEM_X where TF_SMPN_SYSTEM_X.id=TF_SMPN_MENU_X.sys_id and code = {0} )",platform));
        map.put("menus",menuList);
        return ResultRespone.success(map);

    }


    /**
     * 功能描述: <br/>
     * 通过文件批量新增用户
     * 
     * @param file
     */
    @ToFlyAppLog(title = "通过文件批量新增用户")
    @ApiOperation(value = "通过文件批量新增用户")
    @PostMapping("/batchUser")
    public ResultRespone uploadBatchMenu(MultipartFile file)
    {
        // Creates users in bulk from the uploaded file.
        return ResultRespone.success(userService.uploadBatchUser(file));
    }

    /**
     * 功能描述: <br/>
     * 根据菜单名称查询菜单功能已启动的用户
     *
     * @param menuName
     */
    @ApiOperation(value = "根据菜单名称查询菜单功能已启动的用户")
    @GetMapping("/getUserByMenu")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "menuName",value = "菜单功能名称",required = true,dataType = "String")})
    public ResultRespone getUserByMenu(@RequestParam("menuName") String menuName){
        // Looks up users whose enabled menu functions match the given menu name.
        return ResultRespone.success(userService.getUserByMenu(menuName));
    }

    /**
     * 根据部门批量查询用户
     *
     * @param depts
     */
    @ApiOperation(value = "根据部门批量查询用户")
    @GetMapping("/getUserByDepts")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "depts", value = "部门id字符串，如‘1,2’",
            dataType = "String")})
    public ResultRespone getUserByDepts(@RequestParam(value = "depts", required = false) String depts) {
        // Without depts the IN condition is switched off, so every department is listed.
        List<String> deptIds = new ArrayList<>();
        if (StringUtil.isNotEmpty(depts)) {
            deptIds = Arrays.asList(depts.split(","));
        }

        //1、查询部门信息
        List<Map<String, Object>> deptlist = departmentService.listMaps(Wrappers.<Department>lambdaQuery()
                .in(deptIds.size() > 0, Department::getId, deptIds)
                .select(Department::getId, Department::getName));

        //2、根据部门查询用户信息
        deptlist.forEach(dept -> {
            // One user-department query runs per department; the id is read from the map as a
            // string because listMaps returns untyped values.
            List<Userdept> userdeptList = userdeptService.list(new QueryWrapper<Userdept>().lambda()
                    .eq(Userdept::getDeptId, Long.parseLong(String.valueOf(dept.get("id")))));
            // A department with no members keeps no "users" key at all, rather than an empty list.
            if (CollUtil.isEmpty(userdeptList)) {
                return;
            }
            // Member ids are de-duplicated, only users with enableFlag "1" are kept, and only id,
            // name, department and phone are selected.
            List userList = userService.listMaps(Wrappers.<User>lambdaQuery()
                    .in(User::getId, userdeptList.stream().map(Userdept::getUserId).distinct().collect(Collectors.toList()))
                    .eq(User::getEnableFlag, "1")
                    .select(User::getId, User::getRealName, User::getDepartmentId, User::getPhone));
            dept.put("users", userList);
        });

        return ResultRespone.success(deptlist);
    }

    /**
     * 获取部门下的用户信息列表
     * @param deptIds
     * @return
     */
    @ApiOperation(value = "获取部门下的用户信息列表")
    @GetMapping("/getDeptUserList")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "deptIds",value = "部门id（多个用,分隔）",dataType = "String")})
    public ResultRespone<List<User>> getDeptUserList(@RequestParam(value = "deptIds", required = false) String deptIds){
        List<User> list = null;
        // A blank deptIds returns every enabled user regardless of department.
        if(StringUtils.isBlank(deptIds)){
            // 获取全部用户信息
            list = userService.list(new QueryWrapper<User>().lambda().eq(User::getEnableFlag, "1"));
        }else{
            // Each id is parsed without trimming, so "1, 2" throws NumberFormatException on " 2".
            List<Long> deptIdList = Arrays
                    .stream(deptIds.split(","))
                    .map(Long::parseLong)
                    .collect(Collectors.toList());
            List<Long> departmentIds = new ArrayList<Long>(deptIdList);
            // 查询子部门信息，获取部门ids
            List<Department> departmentList = departmentService.list(new QueryWrapper<Department>().lambda().in(Department::getParentId,deptIdList));
            if(departmentList.size() != 0){
                departmentIds.addAll(departmentList.stream().map(Department::getId).collect(Collectors.toList()));
            }
            // 获取用户信息
            list = userService.list(new QueryWrapper<User>().lambda().in(User::getDepartmentId,departmentIds).eq(User::getEnableFlag, "1"));
        }

        // An empty or null result becomes an empty list, so the data field is never null.
        if(null != list && list.size() > 0){
            return ResultRespone.success(list);
        }

        return ResultRespone.success(new ArrayList<User>());
    }

    /**
     * 获取部门下的用户信息ID列表
     * @param deptId
     * @return
     */
    @ApiOperation(value = "获取部门下的用户信息ID列表")
    @GetMapping("/getDeptUserIdList")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "deptId",value = "部门id")})
    public ResultRespone<List<Long>> getDeptUserIdList(@RequestParam(value = "deptId", required = false) Long deptId){
        List<Long> list = null;
        List<Long> deptIdList = new ArrayList<>();
        // With an id, the service supplies the department ids; with none, an empty list is passed
        // and the service decides what that means.
        if(deptId != null){
            deptIdList = departmentService.getRelatedDeptIds(deptId);
            // A department with no related ids short-circuits to an empty result without querying
            // users.
            if(deptIdList.isEmpty()){
                return ResultRespone.success(new ArrayList<Long>());
            }
        }
        // 获取用户信息
        list = userService.getDeptUserIdList(deptIdList);
        // Both branches return a list; only an empty result is replaced with a fresh empty list.
        if(!list.isEmpty()){
            return ResultRespone.success(list);
        }

        return ResultRespone.success(new ArrayList<Long>());
    }

    /**
     * 功能描述: <br/>
     * 通过用户名查询用户信息
     *
     * @param username
     */
    @innerCall
    @GetMapping("/info/{username}")
    @ApiOperation(value = "获取用户信息")
    public ResultRespone getInfo(@PathVariable("username") String username)
    {
        // Internal lookup by username; the found row is expanded by getUserInfo before it is
        // returned.
        log.info("base:通过用户名从数据库找信息..:"+username);
        User sysUser = userService.getOne(
                Wrappers.<User>lambdaQuery().eq(User::getUsername, username));

        log.info("base:从数据库找到用户信息..:"+username+":"+sysUser);
        if (sysUser == null)
        {
            // An unknown username is reported as a failed response that includes the name.
            return ResultRespone.failed("用户信息为空" + username);
        } else
            return ResultRespone.success(userService.getUserInfo(sysUser));
    }

    /**
     * 功能描述: <br/>
     * 获取用户列表
     */
    @GetMapping("/getUserList")
    @ApiOperation(value = "获取用户列表")
    public ResultRespone<List<User>> getUserList(){
        // Returns the user list built by the service.
        return ResultRespone.success(userService.getUserList());
    }


    /**
     * Returns true to deny. The check stops early for a level "1" caller or for the caller's own
     * id, and then walks the target's creator chain. If caller A created B and B created C,
     * editing C recurses on B, whose creator is A, so the edit is allowed. A missing user or a
     * level "1" user in the chain denies.
     */
    private boolean checkHandler(Long userid){
        //                检查是不是创建者还是自己，如果是返回正常
        if("1".equals(SecurityUtils.getUser().getUserLevel())){
            return false;
        }
        if(SecurityUtils.getUserId().equals(userid)){
            return false;
        }
        User user = userService.getById(userid);
        if(user == null){
            return true;
        }
        if(SecurityUtils.getUserId().equals(user.getCreateUser())){
            return false;
        }
        if("1".equals(user.getUserLevel())){
            return true;
        }
        return checkHandler(user.getCreateUser());
    }

    private  void updateCache(String username, User toflyUserP) {

        // The entry is a login principal keyed by username; when no entry exists nothing is
        // written, so the cache is never filled from here.
        Cache cache = cacheManager.getCache("user_details");

        if (cache != null && cache.get(username) != null&&cache.get(username).get()!=null) {
            ToflyUser toflyUser = (ToflyUser) cache.get(username).get();
            boolean xgflag=false;
            String password = toflyUser.getPassword();
            // Each field is replaced only when the update carries a non-empty value that differs
            // from the cached one; xgflag records whether anything changed.
            if(!StringUtil.isEmpty(toflyUserP.getPassword())&&!toflyUserP.getPassword().equals(password)){
                password=toflyUserP.getPassword();
                xgflag=true;
            }
            Long deptid = toflyUser.getDepartmentId();
            String deptName = toflyUser.getDepartemntName();
            // A changed department also needs its name, which is looked up by the new department
            // id.
            if (toflyUserP.getDepartmentId() != null&&!toflyUserP.getDepartmentId().equals(deptid)) {
                deptid=toflyUserP.getDepartmentId();
                deptName = departmentService.getById(deptid).getName();
                xgflag=true;
            }
            String avatar = toflyUser.getAvatar();
            if (!StringUtil.isEmpty(toflyUserP.getAvatar())&&!toflyUserP.getAvatar().equals(avatar)) {
                avatar=toflyUserP.getAvatar();
                xgflag=true;
            }
            String realName = toflyUser.getRealName();
            if (!StringUtil.isEmpty(toflyUserP.getRealName())&&!toflyUserP.getRealName().equals(realName)) {
                realName=toflyUserP.getRealName();
                xgflag=true;
            }
            String userlevel = toflyUser.getUserLevel();
            if (!StringUtil.isEmpty(toflyUserP.getUserLevel())&&!toflyUserP.getUserLevel().equals(userlevel)) {
                userlevel=toflyUserP.getUserLevel();
                xgflag=true;
            }
            // ToflyUser is rebuilt rather than changed in place, and id, username, status flags
            // and authorities are copied unchanged from the cached entry.
            if (xgflag) {
                cache.put(username, new ToflyUser(toflyUser.getId(), deptid, deptName, realName, avatar, userlevel,
                        toflyUser.getUsername(), password, toflyUser.isEnabled(), toflyUser.isAccountNonExpired(),
                        toflyUser.isCredentialsNonExpired(), toflyUser.isAccountNonLocked(), toflyUser.getAuthorities()));
            }
        }
    }

    /**
     * Keeps the first occurrence of each character in its original order, so "abcab" becomes
     * "abc"; list.contains makes each step scan the characters seen so far.
     */
    public String sub(String str)  {
        StringBuffer result = new StringBuffer();
        //用来记录已存在的字符
        List<Character> list = new ArrayList<>();
        char[] cs = str.toCharArray();
        for(int i = 0;i<cs.length;i++) {
            if(!list.contains(cs[i])) {
                result.append(cs[i]);
                list.add(cs[i]);
            }
        }
        return result.toString();
    }

       /**
        * Returns the users of list2 whose id also appears in list1, in list2's order; an empty or
        * null list on either side gives an empty result.
        */
       public List<User> removeRepeatFactor(List<User> list1,List<User> list2) throws Exception {
           List<User> resultUser = new ArrayList<>();
           if(list1==null||list2==null||list1.size() == 0||list2.size() == 0){
               return resultUser;
           }
           List<User> allUsers =new ArrayList<>();
           allUsers.addAll(list1);
           //求交集 泛型为id
           Map mapList1 =list1.stream().collect(Collectors.toMap(User::getId, m -> m));
           resultUser = list2.stream().filter(k ->{return mapList1.containsKey(k.getId());}).collect(Collectors.toList());
           return resultUser;
       }

    /**
     * <p>
     * Description:系统使用人员统计,统计部门下的人员
     * </p>
     * 
     *
     * @return ResultRespone
     */
    @GetMapping("/sysUserReport")
    @ApiOperation(value = "系统使用人员统计,统计部门下的人员")
    public ResultRespone sysUserReport() {
        // The per-department counts come from the service.
        return ResultRespone.success(userService.sysUserReport());
    }
    /**
     * 序号升降
     * 
     *
     * @param userId
     * @param type
     * @return ResultRespone
     */
    @GetMapping("/serialNumberUpDown")
    @ApiOperation(value = "序号上移下移")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "userId", value = "用户ID", required = true, dataType = "Long"),
            @ApiImplicitParam(name = "type", value = "类型（1上移;2下移）", required = true, dataType = "String")})
    public ResultRespone serialNumberUpDown(Long userId, String type) {
        // type "1" moves the user up one place and "2" moves it down one place; the service
        // performs the swap.
        userService.serialNumberUpDown(userId, type);
        return ResultRespone.success();
    }
    
    /**
     * 序号上跳下跳
     * 
     *
     * @param adjustUserId  调整用户ID
     * @param replaceUserId   替换用户ID
     * @param type   类型（1上跳;2下跳）
     * @return ResultRespone
     */
    @GetMapping("/serialNumberJump")
    @ApiOperation(value = "序号上跳下跳")
    @ApiImplicitParams(value = {@ApiImplicitParam(name = "adjustUserId", value = "调整用户ID", required = true, dataType = "Long"),
            @ApiImplicitParam(name = "replaceUserId", value = "替换用户ID", required = true, dataType = "Long"),
            @ApiImplicitParam(name = "type", value = "类型（1上跳;2下跳）", required = true, dataType = "String")})
    public ResultRespone serialNumberJump(Long adjustUserId, Long replaceUserId, String type) {
        // Moves adjustUserId to the position of replaceUserId in the direction given by type.
        userService.serialNumberJump(adjustUserId, replaceUserId, type);
        return ResultRespone.success();
    }

}
