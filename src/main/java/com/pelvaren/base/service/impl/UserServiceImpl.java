/*
 * Manages user accounts on top of MyBatis-Plus. Create, apply, update and import all pass the
 * password through PasswordUtil.passwordEncode before it is stored. Avatar and signature files are
 * uploaded to FTP through storeFiles and upload, and a replaced file is deleted only after the row
 * has been updated. Roles and departments are written through UserRoleService and UserdeptService
 * once the user id is known. Sort order is kept by swapping or shifting the sort column. The
 * private helpers idList and withoutPassword are shared by many methods for comma-separated ids
 * and for queries that leave out the password and salt columns.
 */
package com.pelvaren.base.service.impl;

import com.alibaba.excel.EasyExcel;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.dto.ResetUserDTO;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.entity.UserRoles;
import com.pelvaren.base.mapper.UserMapper;
import com.pelvaren.base.service.MenuService;
import com.pelvaren.base.service.SourceService;
import com.pelvaren.base.service.SystemService;
import com.pelvaren.base.service.UserRoleService;
import com.pelvaren.base.service.UserService;
import com.pelvaren.base.service.UserdeptService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.PasswordUtil;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.core.util.io.ExcelUtil;
import com.pelvaren.common.ftp.config.FtpUtil;
import com.pelvaren.common.oauth.exception.ToflyDeniedException;
import com.pelvaren.common.oauth.util.SecurityUtils;
import com.pelvaren.entity.pojo.UserInfo;
import com.pelvaren.pojo.Userdept;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service("userService")
@RequiredArgsConstructor
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {

    private final UserRoleService userRoleService;

    @Autowired
    private UserdeptService userdeptService;
    @Autowired
    private SystemService systemService;
    @Autowired
    private MenuService menuService;
    @Autowired
    private SourceService sourceService;

    /**
     * upload puts this value directly in front of a generated name, so any directory separator has
     * to be part of the configured value.
     */
    @Value("${user.avatar}")
    private String avatarPath;

    /**
     * 用户导入模板在 FTP 上的路径, 及其表头(列序同 User 的字段)
     */
    private static final String TEMPLATE_PATH = "/template/userTemplate.xlsx";
    /**
     * templateToUpload compares the first row of an uploaded template against these 11 headers, in
     * this order and with exact text.
     */
    public static final List<String> TEMPLATE_HEAD = Arrays.asList("主键ID", "登录名", "密码", "盐", "真实姓名", "头像路径",
            "电话", "用户级别", "部门id", "启用标志", "状态");

    /**
     * 登录所需的用户信息: 用户及其角色
     */
    @Override
    public UserInfo getUserInfo(User user) {
        UserInfo userInfo = new UserInfo();
        userInfo.setSysUser(user);
        // Role ids are looked up by the user's id, so the passed user must already have its id
        // set.
        userInfo.setRoles(userRoleService.getRoleIds(user.getId()));
        return userInfo;
    }


    @Override
    public User getUserById(Long userId) {
        return baseMapper.getUserById(userId);
    }

    @Override
    public List<User> getExistUserListByRole(Long roleId) {
        return baseMapper.getExistUserListByRole(roleId);
    }

    @Override
    public List<User> getNoExistUserListByRole(Long roleId) {
        return baseMapper.getNoExistUserListByRole(roleId);
    }

    @Override
    public List<com.pelvaren.base.entity.System> getSystemListByUser(String platform) {
        return systemService.getSystemListByUser(platform);
    }

    @Override
    public List<Menu> getMenuListByUser(String platform) {
        return menuService.getMenuListByUser(platform);
    }

    @Override
    public List<Map> getSourceByUser() {
        return sourceService.getSourceByUser();
    }

    @Override
    public List<Map> getSources(Long userId) {
        return baseMapper.getSources(userId);
    }

    @Override
    public boolean deleteUserByIds(String ids) {
        return removeByIds(idList(ids));
    }

    @Override
    public Page<Map> getUserPage(Page page, User user) {
        return baseMapper.getUserPage(page, user);
    }

    @Override
    public Page<Map> getListHistory(Page page, Map map) {
        // The mapper's rows are set as the records of the same page object, which is then
        // returned.
        return page.setRecords(baseMapper.getListHistory(page, map));
    }

    @Override
    public Object insertUser(User user) {
        user.setPassword(PasswordUtil.passwordEncode(user.getPassword()));
        return save(user);
    }

    @Override
    public com.pelvaren.common.core.entity.ResultRespone<Object> resetPassword(ResetUserDTO resetUserVo) {
        String password = PasswordUtil.passwordEncode(resetUserVo.getPassword());
        // The password is encoded once and shared by all ids. Each update entity carries only an
        // id and a password, so updateById writes only that column under MyBatis-Plus's default
        // null-skipping strategy.
        List<User> users = idList(resetUserVo.getIds()).stream().map(id -> {
            User user = new User();
            user.setId(id);
            user.setPassword(password);
            return user;
        }).collect(Collectors.toList());
        return ResultRespone.success(updateBatchById(users));
    }

    /**
     * 账号申请: 保存待审核的用户, 审核状态"0"(申请中)
     */
    @Override
    public ResultRespone accountApplication(MultipartFile file, User user, MultipartFile icon) {
        // The name is checked before any upload, so a rejected name sends no file to FTP.
        if (count(Wrappers.<User>lambdaQuery().eq(User::getUsername, user.getUsername())) > 0) {
            return ResultRespone.failed("该用户名【" + user.getUsername() + "】已经存在");
        }
        if (!storeFiles(file, icon, user)) {
            return ResultRespone.failed("上传到FTP失败");
        }
        user.setPassword(PasswordUtil.passwordEncode(user.getPassword()));
        // An application is always saved with audit state "0".
        user.setAuditstate("0");
        save(user);
        return ResultRespone.success(user.getId());
    }

    @Override
    public ResultRespone updateByIdNew(MultipartFile file,User user, String oldPic) {
        // The new file is uploaded before the row is written, so a failed upload leaves the user
        // unchanged.
        if (file != null) {
            String filename = upload(file);
            if (filename == null) {
                return ResultRespone.failed("上传到FTP失败");
            }
            user.setAvatar(filename);
        }
        updateById(user);
        // The old picture is deleted only after the update and only when a new file replaced it.
        // This keeps the old file on FTP while the row still points to it.
        if (file != null && !StringUtil.isEmpty(oldPic)) {
            FtpUtil.deleteFile(oldPic);
        }
        return ResultRespone.success(true);
    }

    /**
     * 当前用户修改自己的密码, password 为新密码
     */
    @Override
    public ResultRespone updatePassword(User user) {
        // The user is taken from the security context, not from the argument, so a caller can only
        // change their own password.
        User current = getById(SecurityUtils.getUserId());
        if (user.getOldPassword() == null
                || !new BCryptPasswordEncoder().matches(user.getOldPassword(), current.getPassword())) {
            return ResultRespone.failed("原密码错误");
        }
        // Only the id and the new password are set, so no other field from the request body is
        // written.
        User update = new User();
        update.setId(current.getId());
        update.setPassword(PasswordUtil.passwordEncode(user.getPassword()));
        return ResultRespone.success(updateById(update));
    }

    @Override
    public ResultRespone saveNew(MultipartFile file, UserRoles user,MultipartFile icon) {
        if (count(Wrappers.<User>lambdaQuery().eq(User::getUsername, user.getUsername())) > 0) {
            return ResultRespone.failed("该用户名【" + user.getUsername() + "】已经存在，不能新增");
        }
        // Level "1" is refused here. Any other level, including null, passes.
        if ("1".equals(user.getUserLevel())) {
            return ResultRespone.failed("不能创建超级管理员级别的用户");
        }
        if (!storeFiles(file, icon, user)) {
            return ResultRespone.failed("上传到FTP失败");
        }
        // An empty password is not encoded, so the row is saved without one.
        if (!StringUtil.isEmpty(user.getPassword())) {
            user.setPassword(PasswordUtil.passwordEncode(user.getPassword()));
        }
        save(user);
        // Roles and departments are written after save because they need the id generated by the
        // insert.
        userRoleService.updateUserRole(user.getId(), user.getRoles());
        saveDepartments(user.getId(), user.getUserdeptList());
        return ResultRespone.success(user.getId());
    }

    /**
     * 修改用户及其角色(roles: 角色ids, 逗号隔开)和部门, 替换的文件从FTP删除
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateByIdNew(MultipartFile file, User user, MultipartFile icon, String roles,List<Userdept> departments) {
        // The old row is read before storeFiles changes the user, so the paths of the replaced
        // files are still known for deletion.
        User old = getById(user.getId());
        if (!storeFiles(file, icon, user)) {
            return false;
        }
        if (!StringUtil.isEmpty(user.getPassword())) {
            user.setPassword(PasswordUtil.passwordEncode(user.getPassword()));
        }
        updateById(user);
        // An old file is deleted only when a new one was uploaded in its place and the old path is
        // not empty.
        if (file != null && !StringUtil.isEmpty(old.getAvatar())) {
            FtpUtil.deleteFile(old.getAvatar());
        }
        if (icon != null && !StringUtil.isEmpty(old.getElectronicSignature())) {
            FtpUtil.deleteFile(old.getElectronicSignature());
        }
        userRoleService.updateUserRole(user.getId(), roles);
        saveDepartments(user.getId(), departments);
        return true;
    }

    @Override
    public boolean updateByIdList(String ids) {
        return baseMapper.updateByIdList(idList(ids));
    }

    @Override
    public boolean updateByIdListToUnlock(String ids) {
        return baseMapper.updateByIdListToUnlock(idList(ids));
    }

    @Override
    public boolean updateByIdStatusFlag(String ids) {
        return baseMapper.updateByIdStatusFlag(idList(ids));
    }

    @Override
    public boolean updateUnStatusFlag(String ids) {
        return baseMapper.updateUnStatusFlag(idList(ids));
    }

    @Override
    public ResultRespone getUserInformatiomByLikeName(String userName) {
        return ResultRespone.success(getUserInfoByKeyWord(userName));
    }

    /**
     * 登录名或姓名包含关键字的用户
     */
    @Override
    public List<User> getUserInfoByKeyWord(String key) {
        // The and(...) keeps the two like conditions in one bracket. For key "li", a user matches
        // when their login name or real name contains "li".
        return list(withoutPassword().and(w -> w.like(User::getUsername, key).or().like(User::getRealName, key))
                .orderByAsc(User::getSort));
    }

    @Override
    public List<User> getUserList() {
        return list(withoutPassword().orderByAsc(User::getSort));
    }

    private static LambdaQueryWrapper<User> withoutPassword() {
        // Columns are selected by name, so the returned users have null password and salt.
        return Wrappers.<User>lambdaQuery().select(User.class,
                info -> !"password".equals(info.getColumn()) && !"salt".equals(info.getColumn()));
    }

    private static List<Long> idList(String ids) {
        // Turns "3, 5,7" into [3, 5, 7]. An empty element such as in "3,,5" throws
        // NumberFormatException.
        return Arrays.stream(ids.split(",")).map(s -> Long.valueOf(s.trim())).collect(Collectors.toList());
    }

    private void saveDepartments(Long userId, List<Userdept> departments) {
        // A null list leaves departments untouched. Otherwise each entry is given the user id
        // before UserdeptService saves it.
        if (departments != null) {
            departments.forEach(d -> d.setUserId(userId));
            userdeptService.saveOrUpdateUserDept(departments);
        }
    }

    /**
     * 头像和电子签名上传到FTP, 路径记入用户
     */
    private boolean storeFiles(MultipartFile file, MultipartFile icon, User user) {
        // Both uploads run before either result is checked. A file that was not sent leaves the
        // matching user field unchanged.
        String avatar = file == null ? null : upload(file);
        String signature = icon == null ? null : upload(icon);
        // The result is false when a file was sent but its upload returned null; the user's fields
        // are then left unchanged.
        if ((file != null && avatar == null) || (icon != null && signature == null)) {
            return false;
        }
        if (avatar != null) {
            user.setAvatar(avatar);
        }
        if (signature != null) {
            user.setElectronicSignature(signature);
        }
        return true;
    }

    private String upload(MultipartFile file) {
        // Only the extension of the original name is kept, from its last dot: "me.photo.png"
        // becomes avatarPath plus a new id plus ".png", and a name without a dot gets no
        // extension.
        String filename = avatarPath + IdWorker.getIdStr()
                + (file.getOriginalFilename().contains(".") ? file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf(".")) : "");
        // The path is returned only when FtpUtil reports success, and null otherwise.
        return FtpUtil.uploadFile2Ftp(file, filename) ? filename : null;
    }

    // 导入、统计与排序

    @Override
    @SneakyThrows
    public String uploadBatchUser(MultipartFile file) {
        List<User> users = new ExcelUtil<User>(User.class).importExcel(file.getInputStream());
        saveImported(users);
        // The count is the number of rows read. saveImported throws before this line unless every
        // row was saved.
        return "成功导入" + users.size() + "条数据";
    }

    /**
     * 有登录名为空或已存在的行时整个文件都不导入
     */
    private void saveImported(List<User> users) {
        // The import is all or nothing: an empty file, or any row with an empty login name,
        // rejects the whole file.
        if (users.isEmpty() || users.stream().anyMatch(u -> StringUtil.isEmpty(u.getUsername()))) {
            throw new ToflyDeniedException("没有可导入的用户或存在登录名为空的行");
        }
        // A single IN query finds which of the imported names already exist. Any hit rejects the
        // file and lists those names.
        List<String> taken = list(Wrappers.<User>lambdaQuery().in(User::getUsername,
                users.stream().map(User::getUsername).collect(Collectors.toList())))
                .stream().map(User::getUsername).collect(Collectors.toList());
        if (!taken.isEmpty()) {
            throw new ToflyDeniedException("数据库已经存在用户名，不能导入" + taken);
        }
        users.forEach(u -> {
            if (StringUtil.isNotEmpty(u.getPassword())) {
                u.setPassword(PasswordUtil.passwordEncode(u.getPassword()));
            }
            // Each imported row records the current user as its creator.
            u.setCreateUser(SecurityUtils.getUserId());
        });
        saveBatch(users);
    }

    @Override
    public List<Map> getUserByMenu(String menuName) {
        return baseMapper.getUserByMenu(menuName);
    }

    /**
     * 校验是带模板表头的 .xlsx 后存到 FTP, 作为当前的用户导入模板
     */
    @Override
    public String templateToUpload(MultipartFile file) throws IOException {
        String name = file.getOriginalFilename();
        // The check is case-sensitive, so "Book.XLSX" is rejected.
        if (name == null || !name.endsWith(".xlsx")) {
            throw new ToflyDeniedException("模板必须是.xlsx文件");
        }
        // With headRowNumber(0) the header row comes back as the first data row, as a map from
        // column index to cell text.
        List<Map<Integer, String>> rows = EasyExcel.read(file.getInputStream()).headRowNumber(0).sheet().doReadSync();
        // The row's values, in the map's order, must equal TEMPLATE_HEAD exactly. One extra,
        // missing or renamed column fails.
        if (rows.isEmpty() || !TEMPLATE_HEAD.equals(new ArrayList<>(rows.get(0).values()))) {
            throw new ToflyDeniedException("模板表头不正确，应为" + TEMPLATE_HEAD);
        }
        // Every accepted template goes to the same fixed path, so it becomes the single current
        // template.
        if (!FtpUtil.uploadFile2Ftp(file, TEMPLATE_PATH)) {
            throw new ToflyDeniedException("上传到FTP失败");
        }
        return TEMPLATE_PATH;
    }

    @Override
    public Map planTemplate() {
        Map<String, String> map = new HashMap<>();
        map.put("path", TEMPLATE_PATH);
        // The file name is the text after the last '/', here "userTemplate.xlsx".
        map.put("fileName", TEMPLATE_PATH.substring(TEMPLATE_PATH.lastIndexOf('/') + 1));
        return map;
    }

    @Override
    public List<User> getDepartmentUsers() {
        return getDepartmentUsersByIds(SecurityUtils.getUserDeptId());
    }

    @Override
    public List<User> getDepartmentUsersByIds(Long departmentId) {
        return list(Wrappers.<User>lambdaQuery().eq(User::getDepartmentId, departmentId).orderByAsc(User::getSort));
    }

    /**
     * 角色拥有其中任一菜单(逗号隔开的id)的用户, 按部门分组
     */
    @Override
    public ResultRespone getUserAndDepatmentByPerssion(String ids) throws Exception {
        List<Long> menuIds = Arrays.stream(ids.split(",")).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        // The LinkedHashMap keeps departments in the order they first appear in the mapper rows.
        // Rows (d1,u1), (d2,u2), (d1,u3) give [d1 with u1 and u3, d2 with u2].
        Map<Object, Map<String, Object>> depts = new LinkedHashMap<>();
        for (Map user : baseMapper.getUserByMenuIds(menuIds)) {
            // A department's name is taken from the first user row seen for it. Users whose
            // department id is null are grouped under a null id.
            Map<String, Object> dept = depts.computeIfAbsent(user.get("departmentId"), id -> {
                Map<String, Object> m = new HashMap<>();
                m.put("id", id);
                m.put("name", user.get("departmentName"));
                m.put("users", new ArrayList<Map>());
                return m;
            });
            ((List<Map>) dept.get("users")).add(user);
        }
        return ResultRespone.success(new ArrayList<>(depts.values()));
    }

    @Override
    public List<Map<String, String>> sysUserReport() {
        return baseMapper.sysUserReport();
    }

    /**
     * 与上一个(1)或下一个(2)用户交换序号
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void serialNumberUpDown(Long id, String type) {
        User user = getById(id);
        boolean isUp = "1".equals(type);
        // Going up ("1"), the query takes the largest sort below the user's, in descending order.
        // Any other type goes down and takes the smallest sort above it, in ascending order. With
        // sorts 3, 5 and 8, the user at 5 going up meets 3. "LIMIT 1" is appended as raw SQL, so
        // the database must accept that syntax.
        User other = getOne(Wrappers.<User>lambdaQuery().lt(isUp, User::getSort, user.getSort())
                .gt(!isUp, User::getSort, user.getSort()).orderBy(true, !isUp, User::getSort).last("LIMIT 1"));
        // When no neighbour exists because the user is already first or last, nothing changes.
        // Otherwise the two sort values are swapped, so in the example above the user gets 3 and
        // the other user 5.
        if (other != null) {
            updateSort(id, other.getSort());
            updateSort(other.getId(), user.getSort());
        }
    }

    private void updateSort(Long id, Integer sort) {
        // Updates only the sort column of the one row with this id.
        lambdaUpdate().set(User::getSort, sort).eq(User::getId, id).update();
    }

    /**
     * 移到被替换用户的序号上, 其间的用户顺次下移(上跳 1)或上移(下跳 2)
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void serialNumberJump(Long id, Long replaceUserId, String type) {
        Integer from = getById(id).getSort();
        Integer to = getById(replaceUserId).getSort();
        if ("1".equals(type)) {
            // Moving up from 7 to 3 shifts sorts 3 to 6 into 4 to 7. The moved user, at 7, is left
            // out by lt(from) and then set to 3 on the following line.
            lambdaUpdate().setSql("SORT = SORT + 1").ge(User::getSort, to).lt(User::getSort, from).update();
        } else {
            // Moving down from 3 to 7 shifts sorts 4 to 7 into 3 to 6 before the user takes 7. The
            // column name "SORT" is written as raw SQL here.
            lambdaUpdate().setSql("SORT = SORT - 1").gt(User::getSort, from).le(User::getSort, to).update();
        }
        // The shift runs first, so the moved user's own row is never in the shifted range when it
        // takes its new value.
        updateSort(id, to);
    }

    @Override
    public List<Long> getDeptUserIdList(List<Long> deptIds) {
        return baseMapper.getDeptUserIdList(deptIds);
    }

    /**
     * 没有用户导出模板; 数据为不含密码的全部用户, 放在 "list" 下
     */
    @Override
    public List<Map<String, Object>> getExportData(String dto, String templateFlag) {
        Map<String, Object> data = new HashMap<>();
        // The list holds every user ordered as the database returns them, without password and
        // salt.
        data.put("list", list(withoutPassword()));
        return Collections.singletonList(data);
    }

    @Override
    public Boolean excelDataStorage(List<Object> dataList) {
        // Each element is cast to User before any row is saved, so one non-User element throws
        // ClassCastException and nothing is saved. After that, saveImported's all-or-nothing rules
        // apply.
        saveImported(dataList.stream().map(User.class::cast).collect(Collectors.toList()));
        return true;
    }
}
