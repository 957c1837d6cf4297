/*
 * Handles companies and departments together: a Company tree filtered by company and department
 * name, plus save, update and delete calls that each take a type string.
 */
package com.pelvaren.base.service;

import com.pelvaren.base.entity.Company;
import com.pelvaren.base.entity.Department;

import java.util.List;

/**
 * Not an IService.
 */
public interface UnitManagementService {
    List<Company> getTreeList(String companyName, String deptName);
    /**
     * Save and update take both a Company and a Department next to the type, while delete takes
     * the type and one ids string.
     */
    Boolean saveCompanyDept(String type, Company company, Department department);
    Boolean updateCompanyDept(String type, Company company, Department department);
    Boolean deleteCompanyDept(String type, String ids);
}
