/*
 * DataBack contract: a paged listing filtered by a DataBack example, plus automatic and manual
 * MySQL backup triggers.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.DataBack;

import java.util.Map;

public interface DataBackService extends IService<DataBack> {
    Page<Map> getDataBackPage(Page page, DataBack dataBack);

    void backUpMysqlAuto();

    /**
     * Of the two backup calls, only the manual one declares a checked exception.
     */
    void backUpMysqlManual() throws Exception;
}
