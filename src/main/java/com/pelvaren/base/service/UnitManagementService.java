package com.pelvaren.base.service;

import com.pelvaren.base.entity.Company;
import com.pelvaren.base.entity.Department;

import java.util.List;

/**
 * Not an IService. Every method takes system as its first argument.
 */
public interface UnitManagementService {
    List<Company> getTreeList(String system, String folder);
    Boolean saveCompanyDept(String system, Company company, Department department);
    Boolean updateCompanyDept(String system, Company company, Department department);
    Boolean deleteCompanyDept(String system, String id);
}
