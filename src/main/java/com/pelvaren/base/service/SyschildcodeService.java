/*
 * Syschildcode contract: full and by-pcid listings returned as CustomCode, insert and updateInfo
 * alongside the inherited save and update, getfj, and two paged queries filtered by a Syschildcode
 * example.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Syschildcode;
import com.pelvaren.pojo.CustomCode;

import java.util.List;

public interface SyschildcodeService extends IService<Syschildcode> {
    List<CustomCode> getAll();

    boolean insert(Syschildcode syschildcode);

    boolean updateInfo(Syschildcode syschildcode);

    List<Syschildcode> getfj();

    Page<Syschildcode> getParentList(Page page, Syschildcode syschildcode);

    /**
     * Takes a list of pcid strings and returns CustomCode, like getAll.
     */
    List<CustomCode> getBylistPcid(List<String> pcids);

    Page<Syschildcode> getDataPage(Page page, Syschildcode syschildcode);
}
