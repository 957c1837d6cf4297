package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Sysparentcode;
import com.pelvaren.base.mapper.SysparentcodeMapper;
import com.pelvaren.base.service.SysparentcodeService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 父级编码 服务实现类
 * </p>
 *
 */
@Service("sysparentcodeService")
public class SysparentcodeServiceImpl extends ServiceImpl<SysparentcodeMapper, Sysparentcode> implements SysparentcodeService {


}
