package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Ftpfiles;
import com.pelvaren.base.mapper.FtpfilesMapper;
import com.pelvaren.base.service.FtpfilesService;

import java.util.Collection;
import java.util.List;

import org.springframework.stereotype.Service;

@Service("ftpfilesService")
public class FtpfilesServiceImpl extends ServiceImpl<FtpfilesMapper, Ftpfiles> implements FtpfilesService {

    @Override
    public String customSaveBatch(List<Ftpfiles> ftpfiles) {
        throw new UnsupportedOperationException("Files and app versions");
    }

    @Override
    public byte[] getDataFiles(Collection<Ftpfiles> ftpfiles) {
        throw new UnsupportedOperationException("Files and app versions");
    }
}
