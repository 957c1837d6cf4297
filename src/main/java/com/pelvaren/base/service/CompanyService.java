/*
 * Adds nothing to IService, so Company has only the inherited generic CRUD.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Company;

public interface CompanyService extends IService<Company> {

}
