/*
 * Exposes REST endpoints under /menu for managing menu records and building per-system menu trees,
 * with three services injected through the Lombok-generated constructor. Plain CRUD endpoints pass
 * straight to MenuService, with two exceptions: single deletion only sets a status flag, and batch
 * deletion first checks RoleMenu links and refuses the whole batch if any menu is still assigned
 * to a role. The three tree endpoints share one shape. Each loads all systems ordered by creation
 * time, loads a menu list, groups it by system id, and attaches each group to a SystemMenuVO
 * copied from its system. They differ in where the menus come from and in whether systems without
 * menus and button-type entries are kept.
 */
package com.pelvaren.base.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.BaseSys;
import com.pelvaren.base.entity.Menu;
import com.pelvaren.base.entity.RoleMenu;
import com.pelvaren.base.service.BaseSysService;
import com.pelvaren.base.service.MenuService;
import com.pelvaren.base.service.RoleMenuService;
import com.pelvaren.base.vo.SystemMenuVO;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.StringUtil;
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

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 菜单权限表 前端控制器
 * </p>
 */
@RestController
@AllArgsConstructor
@RequestMapping("/menu")
@Api(tags = "菜单管理")
public class MenuController {

        private final MenuService menuService;
        private final RoleMenuService roleMenuService;
        private final BaseSysService systemService;

        /**
         * 分页查询
         *
         * @param page 分页对象
         * @param menu 菜单权限表
         * @return
         */
        @GetMapping("/page")
        @ApiOperation(value = "分页查询")
        public ResultRespone getMenuPage(Page page, @ModelAttribute Menu menu) {
                // Non-null fields of the bound Menu become equality conditions, paged by the bound
                // Page.
                return ResultRespone.success(menuService.page(page, Wrappers.query(menu)));
        }

        /**
         * 菜单列表
         *
         * @param menu 菜单权限表
         * @return
         */
        @GetMapping("/list")
        @ApiOperation(value = "菜单列表",tags={"用户管理","菜单管理","角色管理"})
        public ResultRespone getMenuPage(@ModelAttribute Menu menu) {
                // This overloads getMenuPage without paging; the two are told apart by request
                // path, not by Java signature. With no parameters every menu row is returned.
                return ResultRespone.success(menuService.list(Wrappers.query(menu)));
        }
        /**
         * 获取用户按钮权限
         *
         * @return
         */
        @GetMapping("/btnlist")
        @ApiOperation(value = "获取用户按钮权限")
        public ResultRespone<List<String>> btnlist() {
                return ResultRespone.success(menuService.btnlist());
        }


        /**
         * 通过ID查询
         *
         * @param id ID
         * @return
         */
        @GetMapping("/{id}")
        @ApiOperation(value = "通过ID查询")
        @ApiImplicitParams({
                @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
        })
        public ResultRespone getById(@PathVariable("id") Long id) {
                // MyBatis-Plus getById yields null for an unknown id, so the success response then
                // carries null data.
                return ResultRespone.success(menuService.getById(id));
        }

        /**
         * 选择父级菜单
         *
         * @param page 分页对象
         * @return
         */
        @GetMapping("/getParentMenus")
        @ApiOperation(value = "选择父级菜单")
        public ResultRespone getParentMenus (Page page) {
                return ResultRespone.success(menuService.getParentMenus(page));
        }

        /**
         * 新增菜单表
         *
         * @param menu 菜单权限表
         * @return R
         */
        @ToFlyAppLog(title = "新增菜单表")
        @ApiOperation(value = "新增菜单表")
        @PostMapping
        public ResultRespone save(@RequestBody Menu menu) {
                return ResultRespone.success(menuService.save(menu));
        }


        /**
         * 修改菜单表
         *
         * @param menu 菜单权限表
         * @return R
         */
        @ToFlyAppLog(title = "修改菜单表")
        @ApiOperation(value = "修改菜单表")
        @PutMapping
        public ResultRespone updateById(@RequestBody Menu menu) {
                return ResultRespone.success(menuService.updateById(menu));
        }

        /**
         * 通过id删除菜单表
         *
         * @param id
         * @return R
         */
        @ToFlyAppLog(title = "通过id删除菜单表")
        @ApiOperation(value = "通过ID删除菜单表")
        @ApiImplicitParams({
                @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
        })
        @DeleteMapping("/{id}")
        public ResultRespone removeById(@PathVariable Long id) {
                // Deletion is a soft delete: a fresh Menu carrying only the id and statusFlag "0"
                // goes to updateById. Under MyBatis-Plus's default non-null update strategy, only
                // the flag column changes. The row and its RoleMenu links remain, and unlike
                // removeByIds no role check is made.
                Menu menu = new Menu();
                menu.setId(id);
                menu.setStatusFlag("0");
                return ResultRespone.success(menuService.updateById(menu));
        }


        /**
         * 通过菜单ids删除菜单表
         *
         * @param ids
         * @return
         */
        @ToFlyAppLog(title = "通过id删除菜单")
        @ApiOperation(value = "通过ID删除菜单")
        @DeleteMapping("/removeByIds")
        public ResultRespone removeByIds(@ApiParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7",name = "ids",required = true) String ids){
                // ids is split on commas without trimming, so "1, 2" fails in Long.valueOf on " 2"
                // with NumberFormatException before anything is deleted.
                String[] idss = ids.split(",");
                List<Long> list = new ArrayList<>();
                boolean flag = true;
                StringBuffer sb = new StringBuffer();
                // Every id is checked even after a conflict is found, so the message lists every
                // menu still referenced; each id costs one RoleMenu query.
                for(String id:idss){

                        //判断是否有角色在使用
                        List<RoleMenu> roleMenuList = roleMenuService.list(Wrappers.<RoleMenu>lambdaQuery()
                                .eq(RoleMenu::getMenuId, Long.valueOf(id)));
                        // Any referencing RoleMenu row blocks the whole batch. For example, ids
                        // "4,7" where menu 7 has 2 role links yields a failure naming id 7 with
                        // count 2, and no menu is removed.
                        if (roleMenuList.size()>0){
                                flag=false;
                                sb.append("id:"+id+","+"该菜单在角色里还存在"+roleMenuList.size()+"条数据;");
                        }
                        list.add(Long.valueOf(id));
                }
                if(flag){
                        // This is reached only when no menu is referenced. The service reports
                        // problems as a message string: an empty one counts as success, and
                        // anything else becomes the failure text.
                        String msg = menuService.removeMenuByIds(list);
                        return StringUtil.isEmpty(msg)?ResultRespone.success(true):ResultRespone.failed(msg);
                }
                return ResultRespone.failed("还存在角色正在使用该菜单，不能删除："+sb.toString());
        }

        /**
         * 通过文件新增菜单
         * @param file
         * @return
         */
        @ToFlyAppLog(title = "通过文件批量新增菜单")
        @ApiOperation(value = "通过文件批量新增菜单")
        @PostMapping("/batchMenu")
        public ResultRespone uploadBatchMenu(MultipartFile file){
                // The service's return value is wrapped as success unconditionally, so any failure
                // must show up in that value itself.
                return ResultRespone.success(menuService.uploadBatchMenu(file));
        }

        /**
         * 说明：树形菜单列表
         * @return
         */
        @GetMapping("/getTreeMenu")
        @ApiOperation(value = "树形菜单列表",tags={"树形菜单列表"})
        public ResultRespone getTreeMenu() {
                // 系统与菜单映射关系
                List<SystemMenuVO> vos = new ArrayList<>();
                // Systems are sorted by creation time, which fixes the order of the roots in the
                // response.
                List<BaseSys> systems = systemService.list(Wrappers.<BaseSys>lambdaQuery()
                        .orderByAsc(BaseSys::getCreateTime));
                List<Menu> list = menuService.queryAllMenu();

                // Menus without a sysId are dropped before grouping, because Collectors.groupingBy
                // throws on a null key; such menus appear under no system.
                Map<Long,List<Menu>> menuList = list.stream().filter(item-> item.getSysId()!=null).collect(Collectors.groupingBy(Menu::getSysId));

                for (BaseSys s:systems) {
                        SystemMenuVO systemMenuVO = new SystemMenuVO();
                        // Properties are copied from BaseSys first, so the explicit label and
                        // children set afterwards take precedence over any same-named copied
                        // values.
                        BeanUtils.copyProperties(s, systemMenuVO);
                        systemMenuVO.setLabel(s.getSysname());
                        // Map.get returns null for a system with no menus, so every system is
                        // still listed, its children set from that null lookup.
                        systemMenuVO.setChildrens(menuList.get(s.getId()));
                        vos.add(systemMenuVO);
                }
                return ResultRespone.success(vos);
        }

        /**
         * 说明： 根据用户进行菜单过滤（不含按钮）
         * @param id 用户id
         * @return
         */
        @GetMapping("/getTreeMenuByUser")
        @ApiOperation(value = "通过用户动态的获取权限对应的菜单",tags={"通过用户动态的获取权限对应的菜单"})
        public ResultRespone getTreeMenuByUser(Long id) {
                // 系统与菜单映射关系
                List<SystemMenuVO> vos = new ArrayList<>();
                List<BaseSys> systems = systemService.list(Wrappers.<BaseSys>lambdaQuery()
                        .orderByAsc(BaseSys::getCreateTime));
                // Menus come from the user-specific service query; the id is passed through
                // unchecked, including null.
                List<Menu> list = menuService.getTreeMenuByUser(id);

                // Besides the null-sysId filter, entries whose type equals "btn" ignoring case are
                // removed, so button entries never reach this tree.
                Map<Long,List<Menu>> menuList = list.stream().filter(item-> item.getSysId()!=null).filter(item -> !"btn".equalsIgnoreCase(item.getType())).collect(Collectors.groupingBy(Menu::getSysId));

                for (BaseSys s:systems) {
                        SystemMenuVO systemMenuVO = new SystemMenuVO();
                        BeanUtils.copyProperties(s, systemMenuVO);
                        systemMenuVO.setLabel(s.getSysname());
                        List<Menu> menus = menuList.get(s.getId());
                        // Unlike getTreeMenu, systems left with no menus are omitted entirely, so
                        // a user whose query returns no menus gets an empty list.
                        if (CollectionUtil.isNotEmpty(menus)) {
                                systemMenuVO.setChildrens(menus);
                                vos.add(systemMenuVO);
                        }
                }
                return ResultRespone.success(vos);
        }

        /**
         * 说明： 根据用户角色进行拼装菜单
         * @param id 用户id
         * @return
         */
        @GetMapping("/getTreeMenuByUserNewly")
        @ApiOperation(value = "通过用户动态的获取权限对应的菜单")
        public ResultRespone getTreeMenuByUserNewly(Long id) {
                // 系统与菜单映射关系
                List<SystemMenuVO> vos = new ArrayList<>();
                List<BaseSys> systems = systemService.list(Wrappers.<BaseSys>lambdaQuery()
                        .orderByAsc(BaseSys::getCreateTime));
                // The assembly matches getTreeMenuByUser, but the menu list comes from
                // getTreeMenuByUserNewly and there is no button filter, so entries of type btn
                // stay in the tree.
                List<Menu> list = menuService.getTreeMenuByUserNewly(id);

                Map<Long,List<Menu>> menuList = list.stream().filter(item-> item.getSysId()!=null).collect(Collectors.groupingBy(Menu::getSysId));

                for (BaseSys s:systems) {
                        SystemMenuVO systemMenuVO = new SystemMenuVO();
                        BeanUtils.copyProperties(s, systemMenuVO);
                        systemMenuVO.setLabel(s.getSysname());
                        List<Menu> menus = menuList.get(s.getId());
                        // Systems without menus are skipped here as well, so only systems holding
                        // at least one menu of this user appear.
                        if (CollectionUtil.isNotEmpty(menus)) {
                                systemMenuVO.setChildrens(menus);
                                vos.add(systemMenuVO);
                        }
                }
                return ResultRespone.success(vos);
        }

}
