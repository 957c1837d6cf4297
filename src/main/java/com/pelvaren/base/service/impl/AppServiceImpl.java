package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.App;
import com.pelvaren.base.mapper.AppMapper;
import com.pelvaren.base.service.AppService;
import com.pelvaren.common.core.entity.ResultRespone;

import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("appService")
public class AppServiceImpl extends ServiceImpl<AppMapper, App> implements AppService {

    @Override
    public ResultRespone upLoadApp(MultipartFile doc, MultipartFile img, String name) {
        throw new UnsupportedOperationException("Files and app versions");
    }

    @Override
    public Page<Map> listAppPage(Page page, Map params) {
        throw new UnsupportedOperationException("Files and app versions");
    }

    @Override
    public String selectOldApp(String platform) {
        throw new UnsupportedOperationException("Files and app versions");
    }

    @Override
    public Object appDownlod(String platform) {
        throw new UnsupportedOperationException("Files and app versions");
    }

    @Override
    public ResultRespone getNewVersionInformation(String searchCondition, String os, String version) {
        throw new UnsupportedOperationException("Files and app versions");
    }
}
