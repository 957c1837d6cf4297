/*
 * Annex service contract: inherited IService CRUD, plus an Annex-filtered page lookup and a
 * reviewed check.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Annex;

import java.util.List;

public interface AnnexService extends IService<Annex> {
    /**
     * Overloads IService's page methods by name only, since it takes an Annex and returns a plain
     * List rather than an IPage.
     */
    List<Annex> page(Annex annex);

    boolean reviewed(Annex annex);
}
