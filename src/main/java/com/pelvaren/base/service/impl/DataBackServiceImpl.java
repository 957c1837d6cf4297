package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.DataBack;
import com.pelvaren.base.mapper.DataBackMapper;
import com.pelvaren.base.service.DataBackService;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service("dataBackService")
public class DataBackServiceImpl extends ServiceImpl<DataBackMapper, DataBack> implements DataBackService {

    @Override
    public Page<Map> getDataBackPage(Page page, DataBack dataBack) {
        throw new UnsupportedOperationException("Codes, data versions and backups");
    }

    @Override
    public void backUpMysqlAuto() {
        throw new UnsupportedOperationException("Codes, data versions and backups");
    }

    @Override
    public void backUpMysqlManual() {
        throw new UnsupportedOperationException("Codes, data versions and backups");
    }
}
