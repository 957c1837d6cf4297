/*
 * Lists and creates a user's shortcut menu entries. Listing filters by user id, and saving copies
 * a DTO into a UserShortMenu whose owner comes from the security context rather than from the
 * request. The id comes from the mapper's selectNextId instead of being left to the insert.
 */
package com.pelvaren.base.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.dto.ShorcutMenuDto;
import com.pelvaren.base.entity.UserShortMenu;
import com.pelvaren.base.mapper.ShortcutMenuMapper;
import com.pelvaren.base.service.ShortcutMenuService;
import com.pelvaren.common.oauth.util.SecurityUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ShortcutMenuServiceImpl extends ServiceImpl<ShortcutMenuMapper, UserShortMenu> implements ShortcutMenuService {

    private static final Logger log = LoggerFactory.getLogger(ShortcutMenuServiceImpl.class);

    @Override
    public List<UserShortMenu> menuList(Long userId) {
        // A null user id returns an empty list without querying.
        if(ObjectUtil.isNull(userId)){
            return new ArrayList<>();
        }
        LambdaQueryWrapper<UserShortMenu> wrapper = Wrappers.<UserShortMenu>lambdaQuery()
                .eq(UserShortMenu::getUserId, userId);
        return baseMapper.selectList(wrapper);
    }

    @Override
    public void saveMenu(ShorcutMenuDto shorcutMenuDto) {

        UserShortMenu userShortMenu = BeanUtil.copyProperties(shorcutMenuDto, UserShortMenu.class);
        // The owner is always the logged-in user, overwriting any user id copied from the DTO.
        Long userId = SecurityUtils.getUserId();
        userShortMenu.setUserId(userId);
        Integer sort = shorcutMenuDto.getSort();
        // A missing sort order defaults to 0; a given one keeps the copied value.
        if(ObjectUtil.isNull(sort)){
            userShortMenu.setSort(0);
        }
        Date now = new Date();
        userShortMenu.setCreatedTime(now);
        userShortMenu.setUpdatedTime(now);
        // The id is fetched before save so the insert carries an explicit key.
        userShortMenu.setId(baseMapper.selectNextId());
        this.save(userShortMenu);
    }
    
}
