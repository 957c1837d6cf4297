/*
 * Manages menus held in one table together with button entries of type "btn". It loads menus for a
 * user through the user-role and role-menu services and turns the flat lists into trees of parent
 * and children, with levels counted from 1 at the roots. It deletes menus only when no children
 * remain, and imports menus from Excel, linking parents by name. It also lists the names of the
 * buttons the current user may use. The tree builders change the Menu objects they are given,
 * setting level and childrens on them.
 */
package com.pelvaren.base.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSONArray;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.entity.MenuBatch;
import com.pelvaren.base.entity.UserRole;
import com.pelvaren.base.mapper.MenuMapper;
import com.pelvaren.base.service.MenuService;
import com.pelvaren.base.service.RoleMenuService;
import com.pelvaren.base.service.UserRoleService;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.core.util.io.ExcelUtil;
import com.pelvaren.common.oauth.exception.ToflyDeniedException;
import com.pelvaren.common.oauth.util.SecurityUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service("menuService")
public class MenuServiceImpl extends ServiceImpl<MenuMapper, Menu> implements MenuService {

    /**
     * Resolves a user's role ids; the tree and button methods then turn those into menu ids
     * through roleMenuService.
     */
    @Autowired
    private UserRoleService userRoleService;

    @Autowired
    private RoleMenuService roleMenuService;

    @Override
    public List<Menu> getMenuListByUser(String platform) {
        // Combines the current user's id from the security context with the requested platform.
        return baseMapper.getMenuListByUser(SecurityUtils.getUserId(), platform);
    }

    /**
     * 删除给定的一组菜单，存在子级菜单时不删除。
     *
     * @param list 待删除的多个菜单Ids
     * @return 存在子级菜单时的提示信息，全部删除时为null
     */
    @Override
    @Transactional
    public String removeMenuByIds(List<Long> list) {
        // 删除菜单，如果存在子级菜单就不能删除
        List<Long> listcopy = new ArrayList<>();
        // The caller's list is changed in place by removeAll below, so it must be mutable.
        listcopy.addAll(list);
        List<Menu> menus = this.listByIds(list);
        List<Long> newList = new ArrayList<>();
        // Example: the list [1, 2] where menu 2 has parent 1 gives newList [1] and leaves [2];
        // menu 2 is deleted first, then the recursive call deletes 1.
        for (Menu menu : menus) {
            //父级菜单也在待删列表中时，先删子级，再递归删除父级
            if (list.contains(menu.getParentId())) {
                newList.add(menu.getParentId());
            }
        }
        list.removeAll(newList);

        StringBuffer sb = new StringBuffer();
        // Children are counted in the database, so a child that is not part of the request also
        // blocks its parent.
        for (Long id : list) {
            List<Menu> menuList = this.list(Wrappers.<Menu>lambdaQuery()
                    .eq(Menu::getParentId, id)
            );
            if (menuList.size() > 0) {
                sb.append("id:" + id + ",对应子级菜单还存在" + menuList.size() + "条数据;");
            }
        }
        // Nothing in this call is deleted if any remaining id still has children; the collected
        // message is returned then, and null on success. Children already deleted by an outer call
        // stay deleted.
        if (StringUtil.isEmpty(sb.toString())) {
            this.removeByIds(list);
            if (newList.size() > 0) {
                return removeMenuByIds(newList);
            } else {
                return null;
            }
        } else {
            return sb.toString();
        }
    }

    @Override
    @Transactional
    @SneakyThrows
    public String uploadBatchMenu(MultipartFile file) {
        if (file == null) {
            throw new ToflyDeniedException("上传文件为空");
        }
        InputStream inputStream = file.getInputStream();
        // Rows are read as MenuBatch, which is saved and stored in the name map as a Menu.
        ExcelUtil menuExcel = new ExcelUtil<MenuBatch>(MenuBatch.class);
        List<MenuBatch> listMenu = menuExcel.importExcel(inputStream);
        List<Menu> listAllMenu = list();
        // Maps the names of all stored menus to their menu; when a name repeats, the first one is
        // kept.
        Map<String, Menu> collect = listAllMenu.stream().collect(Collectors.toMap(Menu::getName, m -> m, (k1, k2) -> k1));

        StringBuffer sb = new StringBuffer();
        // The whole import is refused if any row's name already exists; names repeated within the
        // file are not checked.
        List<String> collect1 = listMenu.stream().filter(k -> collect.get(k.getName()) != null).map(Menu::getName).collect(Collectors.toList());
        if (collect1.size() > 0)
            throw new ToflyDeniedException("数据库已经存在菜单名称，不能导入" + JSONArray.toJSONString(collect1));
        //按父级菜单名称排序
        listMenu.sort(Comparator.comparing(MenuBatch::getParentName, Comparator.nullsFirst(Comparator.naturalOrder())));
        listMenu.stream().forEach(menuBatch -> {
            // A parentId already given in the file is kept as it is.
            if (menuBatch.getParentId() == null && !StringUtil.isEmpty(menuBatch.getParentName())
                    && collect.get(menuBatch.getParentName()) != null) {
                // The parent is a stored menu or a row saved earlier in this loop.
                menuBatch.setParentId(collect.get(menuBatch.getParentName()).getId());
            }
            // After save the row has its generated id, so later rows can use it as their parent
            // through the map.
            this.save(menuBatch);
            collect.put(menuBatch.getName(), menuBatch);
        });
        // A parent that comes later in the file is linked once all rows are saved. An unknown
        // name throws NullPointerException and rolls the import back.
        listMenu.stream().filter(m -> m.getParentId() == null && !StringUtil.isEmpty(m.getParentName())).forEach(m -> {
            m.setParentId(collect.get(m.getParentName()).getId());
            this.updateById(m);
        });
        // The count covers every imported row, including those linked in the second pass.
        return "成功导入" + listMenu.size() + "条数据";
    }

    @Override
    public List<Menu> listMenusByRoleId(Long roleId) {
        return baseMapper.listMenusByRoleId(roleId);
    }

    /**
     * 查询所有菜单并且构造成树
     */
    @Override
    public List<Menu> queryAllMenu() {

        QueryWrapper<Menu> wrapper = new QueryWrapper<>();
        // Only enabled menus, ordered by SORT; the children keep this order because selectChildren
        // scans the list in order.
        wrapper.eq("STATUS_FLAG", 1);
        wrapper.orderByAsc("SORT");
        //获取全部启用的菜单
        List<Menu> permissionList = baseMapper.selectList(wrapper);
        //构造成树形结构
        return bulidPermission(permissionList);
    }

    /**
     * 根据用户获取菜单信息
     */
    @Override
    public List<Menu> getTreeMenuByUser(Long id) {
        List<UserRole> userRoles = userRoleService.listByUserId(id);
        List<Long> roles = userRoles.stream().map(UserRole::getRoleId).collect(Collectors.toList());
        List<Long> menusIds = roleMenuService.getMenuIds(roles);
        if (CollectionUtils.isEmpty(menusIds)) {
            // A user with no menu ids gets ToflyDeniedException with an empty message.
            throw new ToflyDeniedException("");
        }
        List<Menu> menuList = new ArrayList<>();
        //分批进行数据获取,每次1000条信息
        List<List<Long>> splitIds = ListUtil.split(menusIds, 1000);
        splitIds.forEach(ids -> {
            LambdaQueryWrapper<Menu> wrapper = Wrappers.<Menu>lambdaQuery()
                                                       .in(Menu::getId, ids)
                                                       .eq(Menu::getStatusFlag, "1")
                                                       .ne(Menu::getType, "btn")
                                                       //排序
                                                       .orderByAsc(Menu::getSort);
            List<Menu> menus = baseMapper.selectList(wrapper);
            if (CollectionUtil.isNotEmpty(menus)) {
                menuList.addAll(menus);
            }
        });
        //构造成树形结构
        return bulidPermission(menuList);
    }

    @Override
    public List<Menu> getTreeMenuByUserNewly(Long id) {
        List<UserRole> userRoles = userRoleService.listByUserId(id);
        List<Long> roles = userRoles.stream().map(UserRole::getRoleId).collect(Collectors.toList());
        List<Long> menusIds = roleMenuService.getMenuIds(roles);
        if (CollectionUtils.isEmpty(menusIds)) {
            throw new ToflyDeniedException("");
        }
        List<Menu> menuList = new ArrayList<>();
        //分批进行数据获取,每次1000条信息
        List<List<Long>> splitIds = ListUtil.split(menusIds, 1000);
        splitIds.forEach(ids -> {
            LambdaQueryWrapper<Menu> wrapper = Wrappers.<Menu>lambdaQuery()
                                                       .in(Menu::getId, ids)
                                                       .eq(Menu::getStatusFlag, "1")
                                                       //排序
                                                       .orderByAsc(Menu::getSort);
            List<Menu> menus = baseMapper.selectList(wrapper);
            if (CollectionUtil.isNotEmpty(menus)) {
                menuList.addAll(menus);
            }
        });
        //构造成树形结构
        return bulidPermission(menuList);
    }

    /**
     * Builds the tree in one pass, so a child is attached only if its parent came earlier in the
     * mapper's list; otherwise the child and its whole subtree are left out.
     */
    public List<Menu> getTreeMenuByUserNew_1(Long id){
        List<Menu> menuList = baseMapper.getMenuListByUserId(id);
        Map<Long,Menu> map = new HashMap(12);
        List<Menu> rt = new ArrayList<>();
        for(Menu m:menuList){
            m.setChildrens(new ArrayList<>());
            if(m.getParentId() == null){
                m.setLevel(1);
                rt.add(m);
                map.put(m.getId(),m);

            }else{

                if(map.containsKey(m.getParentId())){

                    Menu fm = map.get(m.getParentId());
                    int level = fm.getLevel()+1;
                    m.setLevel(level);
                    fm.getChildrens().add(m);
                    map.put(m.getId(),m);
                }
            }
        }
        return rt;

    }

    @Override
    public List<Menu> getTreeMenuByUserNew(Long id){
        List<Menu> menuList = baseMapper.getMenuListByUserId(id);
        return menuList.stream().filter(m -> m.getParentId() == null).map(m -> {
            m.setLevel(1);
            m.setChildrens(getChildrens(m, menuList));
            return m;
        }).collect(Collectors.toList());
    }

    private List<Menu> getChildrens(Menu parent,List<Menu> menuDatas){
        return menuDatas.stream().filter(m->Objects.equals(m.getParentId(),parent.getId())).map(m->{
            // Each child's level is its parent's level plus one, and children are filled depth
            // first.
            m.setLevel(parent.getLevel()+1);
            m.setChildrens(getChildrens(m,menuDatas));
            return m;
        }).collect(Collectors.toList());
    }

    /**
     * 获取用户权限菜单信息
     */
    @Override
    public Menu getUserPersion() {
        QueryWrapper<Menu> wrapper = new QueryWrapper<>();
        // selectOne expects at most one row with this name and SYS_ID 13.
        wrapper.eq("NAME", "UserManagement");
        wrapper.eq("SYS_ID", 13);
        return baseMapper.selectOne(wrapper);
    }

    @Override
    public Page<Menu> getParentMenus(Page page) {
        // apply adds the raw SQL condition PARENT_ID IS NOT NULL, so top-level menus are left out
        // of the page.
        LambdaQueryWrapper<Menu> wrapper = Wrappers.<Menu>lambdaQuery()
                                                   .eq(Menu::getKeepAlive, "1")
                                                   .eq(Menu::getStatusFlag, "1")
                                                   .ne(Menu::getType, "btn")
                                                   .apply(" PARENT_ID IS NOT NULL");
        return baseMapper.selectPage(page, wrapper);
    }

    /**
     * 获取按钮权限
     * 和菜单混合于一张表存储，
     * 类型为 btn 记录
     */
    @Override
    public List<String> btnlist() {
        Long userId = SecurityUtils.getUserId();
        // Each missing step, whether no user, no roles or no menus, returns an empty list instead
        // of throwing as the tree methods do.
        if (ObjectUtil.isNull(userId)) {
            return new ArrayList<>();
        }
        List<Long> roleIds = userRoleService.getRoleIds(userId);
        if (CollectionUtil.isEmpty(roleIds)) {
            return new ArrayList<>();
        }
        List<Long> menuIds = roleMenuService.getMenuIds(roleIds);
        if (CollectionUtil.isEmpty(menuIds)) {
            return new ArrayList<>();
        }
        LambdaQueryWrapper<Menu> queryWrapper = Wrappers.<Menu>lambdaQuery()
                                                        .eq(Menu::getType, "btn")
                                                        .eq(Menu::getKeepAlive, "1")
                                                        .eq(Menu::getStatusFlag, "1")
                                                        .in(Menu::getId, menuIds);

        List<Menu> menus = baseMapper.selectList(queryWrapper);
        // The names of the matching button entries serve as the permission strings.
        return menus.stream().map(Menu::getName).collect(Collectors.toList());
    }

    /**
     * 通过递归构造树形结构
     */
    private List<Menu> bulidPermission(List<Menu> permissionList) {
        // Only menus with a null parentId start trees; a menu whose parent is absent from the list
        // is never reached.
        List<Menu> finalNode = new ArrayList<>();
        for (Menu menu : permissionList) {
            if (menu.getParentId() == null) {
                menu.setLevel(1);
                finalNode.add(selectChildren(menu, permissionList));
            }
        }
        return finalNode;
    }

    private Menu selectChildren(Menu menu, List<Menu> permissionList) {
        // Resets the children on every visit, so building a tree again on the same objects does
        // not add duplicates.
        menu.setChildrens(new ArrayList<>());

        for (Menu it : permissionList) {
            // menu's id must be non-null. Example: root 1 at level 1, its child at level 2, and
            // that child's child at level 3.
            if (menu.getId().equals(it.getParentId())) {
                int level = menu.getLevel() + 1;
                it.setLevel(level);
                if (menu.getChildrens() == null) {
                    menu.setChildrens(new ArrayList<>());
                }
                menu.getChildrens().add(selectChildren(it, permissionList));
            }
        }
        return menu;
    }
}
