package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.pojo.Userdept;

import java.util.List;

/**
 * Adds saveOrUpdateUserDept to the MyBatis-Plus IService CRUD methods for Userdept.
 */
public interface UserdeptService extends IService<Userdept> {
    /**
     * A separate method from the inherited saveOrUpdateBatch, though both take a list.
     */
    boolean saveOrUpdateUserDept(List<Userdept> userdeptList);
}
