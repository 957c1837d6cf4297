/*
 * Adds one paged query to MyBatis-Plus CRUD on Usertask, using a Usertask object as the filter.
 */
package com.pelvaren.base.service.messge;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.pojo.message.Usertask;

/**
 * 用户任务表接口
 */
public interface UsertaskService extends IService<Usertask> {

    Page<Usertask> getUserTaskPage(Page page, Usertask parDto);
}
