/*
 * Broad user contract that joins IService CRUD with ExcelStrategy. It covers user info and
 * lookups, role membership, listings by platform or user, paging, batch and template imports from
 * uploaded files, password reset and change, status changes by id strings, and serial number
 * reordering.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.dto.ResetUserDTO;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.entity.UserRoles;
import com.pelvaren.base.strategy.ExcelStrategy;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.entity.pojo.UserInfo;
import com.pelvaren.pojo.Userdept;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.web.multipart.MultipartFile;

public interface UserService extends IService<User> , ExcelStrategy {
    UserInfo getUserInfo(User user);

    User getUserById(Long userId);

    /**
     * These two share their signatures with RoleService's getExistUserListByRole and
     * getNoExistUserListByRole.
     */
    List<User> getExistUserListByRole(Long roleId);

    List<User> getNoExistUserListByRole(Long roleId);

    /**
     * These three match SystemService.getSystemListByUser, MenuService.getMenuListByUser and
     * SourceService.getSourceByUser signature for signature.
     */
    List<com.pelvaren.base.entity.System> getSystemListByUser(String platform);

    List<Menu> getMenuListByUser(String platform);

    List<Map> getSourceByUser();

    List<Map> getSources(Long userId);


    boolean deleteUserByIds(String ids);

     Page<Map> getUserPage(Page page, User user);

     String uploadBatchUser(MultipartFile file);

    List<Map> getUserByMenu(String menuName);
    Page<Map> getListHistory(Page page, @Param("map") Map  map);
   Object insertUser(User user);
    /**
     * Declares IOException, unlike uploadBatchUser, which takes a file too but declares nothing.
     */
    String  templateToUpload(MultipartFile file) throws IOException;

    com.pelvaren.common.core.entity.ResultRespone<Object> resetPassword(ResetUserDTO resetUserVo);

    Map planTemplate();

    ResultRespone accountApplication(MultipartFile file, User user, MultipartFile icon);

    /**
     * updateByIdNew is overloaded: this one takes an old picture name and returns ResultRespone,
     * while the other takes an icon file, a role string and a department list and returns a
     * boolean.
     */
    ResultRespone updateByIdNew(MultipartFile file,User user, String oldPic);

    ResultRespone updatePassword(User user);

    ResultRespone saveNew(MultipartFile file, UserRoles user,MultipartFile icon);

    boolean updateByIdNew(MultipartFile file, User user, MultipartFile icon, String roles,List<Userdept> departments);

    /**
     * Each of these four takes ids as one String and returns a boolean.
     */
    boolean  updateByIdList(String ids);

    boolean updateByIdListToUnlock(String ids);

    boolean updateByIdStatusFlag(String ids);

    boolean updateUnStatusFlag(String ids);

    List<User> getDepartmentUsers();

    ResultRespone getUserInformatiomByLikeName(String userName);

    List<User> getDepartmentUsersByIds(Long departmentId);

    /**
     * Declares a checked Exception, and takes ids as one String.
     */
    ResultRespone getUserAndDepatmentByPerssion(String ids) throws Exception;

    List<Map<String, String>> sysUserReport();

    /**
     * Both reordering calls return void and take a type string beside the user id, and the jump
     * also takes a second user id.
     */
    void serialNumberUpDown(Long id, String type);

    void serialNumberJump(Long id, Long replaceUserId, String type);

    List<Long> getDeptUserIdList(List<Long> deptIds);

    List<User> getUserInfoByKeyWord(String key);

    List<User> getUserList();
}
