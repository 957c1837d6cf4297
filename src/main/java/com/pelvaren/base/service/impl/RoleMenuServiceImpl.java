/*
 * Maintains the role-to-menu link table and updates the role record that goes with it. Both write
 * paths delete every link row for a role first and then insert one row per menu, so a role's
 * grants are always replaced in full rather than merged. roleMenuBound also writes the role itself
 * through RoleService, using selectByRoleName to reject a name another role already holds. The
 * read methods query link rows by ROLE_ID or MENU_ID through the base mapper.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.dto.RoleMenuDTO;
import com.pelvaren.base.entity.Role;
import com.pelvaren.base.entity.RoleMenu;
import com.pelvaren.base.mapper.RoleMenuMapper;
import com.pelvaren.base.service.RoleMenuService;
import com.pelvaren.base.service.RoleService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 菜单角色 服务实现类
 * </p>
 *
 */
@Service("roleMenuService")
public class RoleMenuServiceImpl extends ServiceImpl<RoleMenuMapper, RoleMenu> implements RoleMenuService {
    private static final Logger log = LoggerFactory.getLogger(RoleMenuServiceImpl.class);
    @Autowired
    private RoleMenuService roleMenuService;
    @Autowired
    private RoleService roleService;

    @Override
    @Transactional
    public boolean updateBatch(RoleMenu[] roleMenus) {
        // Arrays.asList is a fixed-size view over the array; it is only iterated here.
        List<RoleMenu> list = Arrays.asList(roleMenus);
        // The role id of the first element decides which existing rows are deleted, so all
        // elements must share one role id and an empty array fails here with
        // ArrayIndexOutOfBoundsException.
        this.remove(Wrappers.<RoleMenu>lambdaQuery().eq(RoleMenu::getRoleId, roleMenus[0].getRoleId()));
        list.forEach(roleMenu -> {
            this.save(roleMenu);
        });
        // Returns true whenever no exception escaped; a failing save throws and rolls the whole
        // batch back instead.
        return true;
    }

    @Override
    @Transactional
    public ResultRespone roleMenuBound(RoleMenuDTO roleMenuDTO) {
        log.info("更新角色id{}", roleMenuDTO.getId());
        //角色名不为空时判断名称是否已被其他角色使用，未被使用则根据角色id对角色进行修改
        if (roleMenuDTO.getRoleName() != null) {
            // False means the name belongs to a role with a different id, so nothing is written
            // and the caller gets a failure result.
            Boolean b = roleService.selectByRoleName(roleMenuDTO.getId(), roleMenuDTO.getRoleName());
            if (b == false) {
                return ResultRespone.failed("输入的角色名称已存在");
            }
            Role role = new Role();
            role.setRoleName(roleMenuDTO.getRoleName());
            if (roleMenuDTO.getRoleDesc() != null) {
                role.setRoleDesc(roleMenuDTO.getRoleDesc());
            }
            role.setId(roleMenuDTO.getId());
            // The raw comma-separated menu id string is also kept on the role as its tree value,
            // alongside the link rows written below.
            role.setTreeValue(roleMenuDTO.getMenuIds());
            role.setCompanyId(roleMenuDTO.getCompanyId());
            roleService.updateById(role);
        } else {
            Role role = new Role();
            if (roleMenuDTO.getRoleDesc() != null) {
                role.setRoleDesc(roleMenuDTO.getRoleDesc());
            }
            role.setId(roleMenuDTO.getId());
            role.setTreeValue(roleMenuDTO.getMenuIds());
            role.setCompanyId(roleMenuDTO.getCompanyId());
            roleService.updateById(role);
        }
        //修改
        roleMenuService.remove(new QueryWrapper<RoleMenu>().lambda().eq(RoleMenu::getRoleId, roleMenuDTO.getId()));
        // After the old links were removed, a null or empty menu list leaves the role with no
        // menus at all.
        if (!StringUtil.isEmpty(roleMenuDTO.getMenuIds())) {
            // For example "3,7" saves two rows with menu ids 3 and 7; a non-numeric part throws
            // NumberFormatException and the transaction rolls back, restoring the role and its old
            // links.
            String[] menu = roleMenuDTO.getMenuIds().split(",");
            for (String s : menu) {
                RoleMenu roleMenu = new RoleMenu();
                roleMenu.setMenuId(Long.valueOf(s));
                roleMenu.setRoleId(roleMenuDTO.getId());
                roleMenuService.save(roleMenu);
            }
        }
        return ResultRespone.success();
    }

    @Override
    public List<Long> getMenuIds(List<Long> roles) {
        List<RoleMenu> roleMenus = new ArrayList<>();
        for (Long l : roles) {
            QueryWrapper<RoleMenu> wrapper = new QueryWrapper<>();
            wrapper.eq("ROLE_ID", l);
            List<RoleMenu> roleMenuList = baseMapper.selectList(wrapper);
            roleMenus.addAll(roleMenuList);
        }
        // Runs one query per role, then deduplicates, so if roles 1 and 2 both grant menu 5 the
        // result holds 5 once; an empty role list yields an empty result.
        return roleMenus.stream().map(RoleMenu::getMenuId).distinct().collect(Collectors.toList());
    }

    @Override
    public List<RoleMenu> getRoleMenu(Long id) {
        QueryWrapper<RoleMenu> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("ROLE_ID", id);
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public void delete(List<Long> ids) {
        // These are primary keys of link rows, not role ids or menu ids.
        baseMapper.deleteBatchIds(ids);
    }

    @Override
    public List<RoleMenu> listByMenuId(Long id) {
        QueryWrapper<RoleMenu> wrapper = new QueryWrapper<>();
        // Returns every link row that grants this menu, one per role holding it.
        wrapper.eq("MENU_ID",id);
        return baseMapper.selectList(wrapper);
    }
    
}
