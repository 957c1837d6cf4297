package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.pojo.message.Usertask;

/**
 * <p>
 * 用户任务信息表 Mapper 接口
 * </p>
 *
 */
public interface UsertaskMapper extends BaseMapper<Usertask> {

}
