package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.User;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 用户信息表 Mapper 接口
 * </p>
 *
 */
public interface UserMapper extends BaseMapper<User> {
    /**
     * This takes one unannotated String, so MyBatis binds it to whatever single placeholder name
     * the SQL uses. It returns null when no row matches and throws if the query yields more than
     * one row.
     */
    String getDName(String str);

    /**
     * 根据用户ID查询用户
     * @param id
     * @return
     */
    User getUserById(Long id);
    /**
     * 根据角色ID查询存在中间表的用户
     * @param roleId
     */
    List<User> getExistUserListByRole(Long roleId);
    /**
     * 根据角色ID查询不存在中间表的用户
     * @param roleId
     */
    List<User> getNoExistUserListByRole(Long roleId);

    /**
     * 查询用户角色关联的数据源
     * @param userId
     * @return
     */
    List<Map> getSources(Long userId);

    /**
     * 分页查询用户信息
     * @param page
     * @param user
     * @return
     */
    Page<Map> getUserPage(Page page, @Param("user") User user);

    /**
     * 根据用户id更新用户信息
     * @param user
     */
    void updateUserInfo(User user);

    /**
     * 检测用户是否有该菜单权限
     * @param menuName
     * @return
     */
    List<Map> getUserByMenu(@Param("menuName") String menuName);

    /**
     * 获取上一次登陆ip相同的用户
     * @param page
     * @param map
     * @return
     */
    List<Map> getListHistory(Page page, @Param("map") Map map);

    /**
     * 批量将状态由0改为1
     * @param useridList
     * @return
     */
    boolean updateByIdList(List<Long> useridList);
    /**
     * 批量将状态由1改为0
     * @param useridList
     * @return
     */
    boolean updateByIdListToUnlock(List<Long> useridList);

    /**
     * 修改用户状态
     * @param userId
     * @return
     */
    boolean updateByIdStatusFlag(List<Long> userId);
    /**
     * 修改用户状态
     * @param userId
     * @return
     */
    boolean updateUnStatusFlag(List<Long> userId);

    /**
     * 统计系统用户数量
     * @return
     */
    List<Map<String, String>> sysUserReport();

    /**
     * The SQL receives the department ids under the name deptIdList. Each row returned becomes one
     * Long in the result list, and an empty result comes back as an empty list, not null.
     */
    List<Long> getDeptUserIdList(@Param("deptIdList") List<Long> deptIdList);

    /**
     * 角色拥有其中任一菜单的用户, 带部门名称
     */
    List<Map> getUserByMenuIds(@Param("menuIds") List<Long> menuIds);
}
