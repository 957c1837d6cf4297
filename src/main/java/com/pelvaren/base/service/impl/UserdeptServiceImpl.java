/*
 * Replaces user-department links in bulk within one transaction: the existing rows for the listed
 * users are deleted, then each entry is saved.
 */
package com.pelvaren.base.service.impl;

import cn.hutool.core.collection.CollUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.mapper.UserdeptMapper;
import com.pelvaren.base.service.UserdeptService;
import com.pelvaren.pojo.Userdept;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("userdeptService")
public class UserdeptServiceImpl extends ServiceImpl<UserdeptMapper, Userdept> implements UserdeptService {

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdateUserDept(List<Userdept> userdeptList) {
        // A null or empty list returns true without deleting anything.
        if (CollUtil.isEmpty(userdeptList)) {
            return true;
        }
        List<Long> userIdList = userdeptList.stream().map(Userdept::getUserId).collect(Collectors.toList());
        // The delete covers every user id in the list at once, so a listed user keeps only the
        // departments given in this list.
        this.remove(new QueryWrapper<Userdept>().lambda().in(Userdept::getUserId, userIdList));
        userdeptList.forEach(this::save);
        return true;
    }
}
