package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.BaseSysmenu;
import com.pelvaren.base.entity.MySysMenu;
import com.pelvaren.base.mapper.BaseSysmenuMapper;
import com.pelvaren.base.service.BaseSysmenuService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("baseSysmenuService")
public class BaseSysmenuServiceImpl extends ServiceImpl<BaseSysmenuMapper, BaseSysmenu> implements BaseSysmenuService {

    @Override
    public boolean updateSysmenu(Map<String, String> params) {
        throw new UnsupportedOperationException("Access");
    }

    @Override
    public List<MySysMenu> getTreeSys(String sysId, String sysidread) {
        throw new UnsupportedOperationException("Access");
    }

    @Override
    public List<MySysMenu> getTreeSys(String sysId) {
        throw new UnsupportedOperationException("Access");
    }

    @Override
    public List<MySysMenu> getTreeSys(List<BaseSysmenu> sysmenus) {
        throw new UnsupportedOperationException("Access");
    }
}
