package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Annex;
import com.pelvaren.base.mapper.AnnexMapper;
import com.pelvaren.base.service.AnnexService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("annexService")
public class AnnexServiceImpl extends ServiceImpl<AnnexMapper, Annex> implements AnnexService {

    @Override
    public List<Annex> page(Annex annex) {
        throw new UnsupportedOperationException("Files and app versions");
    }

    @Override
    public boolean reviewed(Annex annex) {
        throw new UnsupportedOperationException("Files and app versions");
    }
}
