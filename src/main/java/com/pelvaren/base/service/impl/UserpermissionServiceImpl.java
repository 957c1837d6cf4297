package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Userpermission;
import com.pelvaren.base.mapper.UserpermissionMapper;
import com.pelvaren.base.service.UserpermissionService;

import org.springframework.stereotype.Service;

/**
*用户可见数据
*/
@Service("userpermissionService")
public class UserpermissionServiceImpl extends ServiceImpl<UserpermissionMapper, Userpermission> implements UserpermissionService {


}
