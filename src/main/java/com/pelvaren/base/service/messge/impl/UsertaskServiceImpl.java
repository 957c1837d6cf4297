/*
 * Pages user tasks. Each non-null field of the given Usertask becomes an equality condition, plus
 * an optional time window. Results are sorted by TLEVEL and then by newest creation time.
 */
package com.pelvaren.base.service.messge.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.mapper.UsertaskMapper;
import com.pelvaren.base.service.messge.UsertaskService;
import com.pelvaren.pojo.message.Usertask;

import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * 用户任务表实现类
 */
@Service("usertaskService")
public class UsertaskServiceImpl extends ServiceImpl<UsertaskMapper, Usertask> implements UsertaskService {

    @Override
    public Page<Usertask> getUserTaskPage(Page page, Usertask parDto) {
        QueryWrapper<Usertask> queryWrapper = new QueryWrapper<>();
        Date startTime = parDto.getStartTime();
        Date endTime = parDto.getEndTime();
        // 时间条件查询重置
        if (null != startTime && null != endTime){
            // A task matches only if it lies fully inside the window: START_TIME >= start and
            // END_TIME <= end.
            queryWrapper.ge("START_TIME", startTime);
            queryWrapper.le("END_TIME", endTime);
            // The dates are cleared so that setEntity below does not also add them as equality
            // conditions. This changes the caller's object.
            parDto.setStartTime(null);
            parDto.setEndTime(null);
        }
        queryWrapper.setEntity(parDto);
        // TLEVEL is sorted descending first. Ties are broken by the most recent CREATE_TIME.
        queryWrapper.orderByDesc("TLEVEL").orderByDesc("CREATE_TIME");
        return (Page<Usertask>) this.page(page,queryWrapper);
    }
}
