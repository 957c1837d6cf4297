package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.dto.ResetUserDTO;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.entity.UserRoles;
import com.pelvaren.base.mapper.UserMapper;
import com.pelvaren.base.service.UserRoleService;
import com.pelvaren.base.service.UserService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.entity.pojo.UserInfo;
import com.pelvaren.pojo.Userdept;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("userService")
@RequiredArgsConstructor
public class UserServiceImpl extends ServiceImpl<UserMapper, User> implements UserService {

    private final UserRoleService userRoleService;

    /**
     * 登录所需的用户信息: 用户及其角色
     */
    @Override
    public UserInfo getUserInfo(User user) {
        UserInfo userInfo = new UserInfo();
        userInfo.setSysUser(user);
        userInfo.setRoles(userRoleService.getRoleIds(user.getId()));
        return userInfo;
    }


    @Override
    public User getUserById(Long userId) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<User> getExistUserListByRole(Long userId) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<User> getNoExistUserListByRole(Long userId) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<com.pelvaren.base.entity.System> getSystemListByUser(String userName) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<Menu> getMenuListByUser(String userId) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<Map> getSourceByUser() {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<Map> getSources(Long SystemId) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public boolean deleteUserByIds(String ids) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public Page<Map> getUserPage(Page page, User user) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public Page<Map> getListHistory(Page page, Map map) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public Object insertUser(User user) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public com.pelvaren.common.core.entity.ResultRespone<Object> resetPassword(ResetUserDTO resetUserVo) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public ResultRespone accountApplication(MultipartFile file, User user, MultipartFile icon) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public ResultRespone updateByIdNew(MultipartFile file,User user, String oldPic) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public ResultRespone updatePassword(User user) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public ResultRespone saveNew(MultipartFile file, UserRoles user,MultipartFile icon) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public boolean updateByIdNew(MultipartFile file, User user, MultipartFile icon, String oldPic,List<Userdept> departments) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public boolean updateByIdList(String ids) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public boolean updateByIdListToUnlock(String ids) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public boolean updateByIdStatusFlag(String ids) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public boolean updateUnStatusFlag(String ids) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public ResultRespone getUserInformatiomByLikeName(String userName) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<User> getUserInfoByKeyWord(String key) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<User> getUserList() {
        throw new UnsupportedOperationException("Users");
    }

    // 导入、统计与排序

    @Override
    public String uploadBatchUser(MultipartFile file) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<Map> getUserByMenu(String menu_id) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public String templateToUpload(MultipartFile file) throws IOException {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public Map planTemplate() {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<User> getDepartmentUsers() {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<User> getDepartmentUsersByIds(Long userId) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public ResultRespone getUserAndDepatmentByPerssion(String name) throws Exception {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<Map<String, String>> sysUserReport() {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public void serialNumberUpDown(Long id, String up) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public void serialNumberJump(Long id, Long sourceId, String lastDown) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<Long> getDeptUserIdList(List<Long> deptIds) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public List<Map<String, Object>> getExportData(String dto, String templateFlag) {
        throw new UnsupportedOperationException("Users");
    }

    @Override
    public Boolean excelDataStorage(List<Object> dataList) {
        throw new UnsupportedOperationException("Users");
    }
}
