/*
 * Builds the company and department tree and adds, edits and soft-deletes companies and
 * departments through CompanyService and DepartmentService. getTreeList loads the active top-level
 * companies and hands them to findCompanyDept. For each company, findCompanyDept queries its
 * active child companies and its root departments, recurses into the child companies, and calls
 * getDeptList to recurse down the department parents. Status flag "1" marks an active row and "0"
 * a deleted one: deletion only flips the flag, and saving first removes a matching inactive row.
 * The write methods run in a transaction and branch on type "1" for a company, with any other
 * value handled as a department.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.pelvaren.base.config.Constant;
import com.pelvaren.base.entity.Company;
import com.pelvaren.base.entity.Department;
import com.pelvaren.base.exception.BusinessException;
import com.pelvaren.base.service.CompanyService;
import com.pelvaren.base.service.DepartmentService;
import com.pelvaren.base.service.UnitManagementService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 单位与部门
 */
@Service("unitManagementService")
public class UnitManagementServiceImpl implements UnitManagementService {

    @Autowired
    private CompanyService companyService;

    @Autowired
    private DepartmentService departmentService;

    /**
     * 获取树
     *
     * @param companyName
     * @param deptName
     * @return
     */
    @Override
    public List<Company> getTreeList(String companyName, String deptName) {

        // Roots are companies with parentId 0 and status "1"; the name filters apply only below
        // the roots, so every active root is returned even when nothing under it matches.
        List<Company> comDeptVosList = companyService.list(new QueryWrapper<Company>().lambda()
                .eq(Company::getParentId, 0L).eq(Company::getStatusFlag, "1"));
        return findCompanyDept(comDeptVosList, companyName, deptName);
    }


    /**
     * 单位或部门 新增
     *
     * @param type       1 公司 2 部门
     * @param company    公司
     * @param department 部门
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean saveCompanyDept(String type, Company company, Department department) {
        // Only "1" selects the company branch; any other value, null included, takes the
        // department branch, which reads only the department argument.
        if ("1".equals(type)) {
            // 公司
            if (!StringUtils.isNotBlank(company.getCompanyName())) throw new BusinessException(Integer.valueOf(Constant.COMPANY_NAME_IS_EMPTY_CODE), Constant.COMPANY_NAME_IS_EMPTY);
            // Duplicates are active companies with the same name under the same parent; the same
            // name under a different parent is allowed.
            List<Company> list = companyService.list(new QueryWrapper<Company>().lambda()
                    .eq(Company::getCompanyName, company.getCompanyName())
                    .eq(Company::getParentId, company.getParentId())
                    .eq(Company::getStatusFlag, "1"));
            if (null != list && list.size() > 0) {
                throw new BusinessException(Integer.valueOf(Constant.CURRENT_UNIT_ALREADY_EXISTS_CODE), Constant.CURRENT_UNIT_ALREADY_EXISTS);
            } else {
                // A soft-deleted company with the same name and parent is physically removed
                // before the insert, so re-adding a deleted name leaves one row.
                Company one = companyService.getOne(Wrappers.<Company>lambdaQuery()
                        .eq(Company::getCompanyName, company.getCompanyName())
                        .eq(Company::getParentId, company.getParentId())
                        .eq(Company::getStatusFlag, "0"));
                if (null != one) {
                    companyService.removeById(one.getId());
                }
                return companyService.save(company);
            }
        } else {
            // A department needs both a name and a company; a blank name or a null companyId is
            // rejected before any query.
            if (!StringUtils.isNotBlank(department.getName()) || null == department.getCompanyId()) {
                throw new BusinessException(Integer.valueOf(Constant.DEPARTMENT_NAME_COMPANY_IS_EMPTY_CODE), Constant.DEPARTMENT_NAME_COMPANY_IS_EMPTY);
            }
            // This match ignores status and parent id, so any row with this name in the company,
            // active or not, rejects the insert.
            List<Department> list = departmentService.list(new QueryWrapper<Department>().lambda()
                    .eq(Department::getName, department.getName())
                    .eq(Department::getCompanyId, department.getCompanyId()));
            if (null != list && list.size() > 0) {
                throw new BusinessException(Integer.valueOf(Constant.CURRENT_DEPARTMENT_ALREADY_EXISTS_CODE), Constant.CURRENT_DEPARTMENT_ALREADY_EXISTS);
            }
            // The inactive match is by name, company and parent id.
            Department one = departmentService.getOne(Wrappers.<Department>lambdaQuery()
                    .eq(Department::getName, department.getName())
                    .eq(Department::getCompanyId, department.getCompanyId())
                    .eq(Department::getParentId, department.getParentId())
                    .eq(Department::getStatusFlag, "0"));
            if (null != one) {
                departmentService.removeById(one.getId());
            }
            return departmentService.save(department);
        }
    }

    /**
     * 更新
     *
     * @param type       1 公司 2 部门
     * @param company    公司
     * @param department 部门
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateCompanyDept(String type, Company company, Department department) {
        if ("1".equals(type)) {
            // 公司
            if (!StringUtils.isNotBlank(company.getCompanyName())) throw new BusinessException(Integer.valueOf(Constant.COMPANY_NAME_IS_EMPTY_CODE), Constant.COMPANY_NAME_IS_EMPTY);
            // The stored row must exist and keep its parentId, so a company cannot be moved under
            // another parent; Objects.equals treats two null parent ids as equal.
            Company byId = companyService.getById(company.getId());
            if (byId == null || !Objects.equals(company.getParentId(), byId.getParentId())) throw new BusinessException(Integer.valueOf(Constant.PARENT_RELATIONSHIP_CANNOT_MODIFIED_CODE), Constant.PARENT_RELATIONSHIP_CANNOT_MODIFIED);
            // A blank status or "1" passes; any other value is rejected, so a company cannot be
            // disabled through an update.
            if (StringUtils.isNotBlank(company.getStatusFlag()) && !company.getStatusFlag().equals("1")) throw new BusinessException(Integer.valueOf(Constant.PARENT_RELATIONSHIP_CANNOT_DISABLE_CODE), Constant.PARENT_RELATIONSHIP_CANNOT_DISABLE);
            return companyService.updateById(company);
        } else {
            if (!StringUtils.isNotBlank(department.getName()) || null == department.getCompanyId()) {
                throw new BusinessException(Integer.valueOf(Constant.DEPARTMENT_NAME_COMPANY_IS_EMPTY_CODE), Constant.DEPARTMENT_NAME_COMPANY_IS_EMPTY);
            }
            // Departments are updated without the parent and status checks that companies get.
            return departmentService.updateById(department);
        }
    }


    /**
     * 批量删除 逻辑删除
     *
     * @param type 1 公司 2 部门
     * @param ids
     * @return
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteCompanyDept(String type, String ids) {
        // Each piece of ids is trimmed and parsed as a long; an empty or non-numeric piece throws
        // before anything is changed.
        List<Long> deleteIds = Arrays.stream(ids.split(com.pelvaren.base.em.Constant.CSV)).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        if ("1".equals(type)) {
            // 公司
            List<Company> list = companyService.list(new QueryWrapper<Company>().lambda()
                    .in(Company::getParentId, deleteIds)
                    .eq(Company::getStatusFlag, "1"));
            // Any active child whose parent is in the batch blocks the whole batch, even when that
            // child is in the batch too; grouping by name lists each child name once in the error.
            if (null != list && list.size() > 0) {
                Map<String, List<Company>> collect = list.stream().collect(Collectors.groupingBy(Company::getCompanyName));
                throw new BusinessException(Integer.valueOf(Constant.COMPANY_EXISTING_CHILD_CODE), Constant.COMPANY_EXISTING_CHILD + ": " + collect.keySet());
            }
            // The rows stay in the table with status "0", and saveCompanyDept looks for exactly
            // those rows when the same name is added again.
            return companyService.update(new UpdateWrapper<Company>().lambda().in(Company::getId, deleteIds).set(Company::getStatusFlag, "0"));
        } else {
            // Child departments are found by parentId alone, across all companies.
            List<Department> list = departmentService.list(new QueryWrapper<Department>().lambda().in(Department::getParentId, deleteIds).eq(Department::getStatusFlag, "1"));
            if (null != list && list.size() > 0) {
                Map<String, List<Department>> collect = list.stream().collect(Collectors.groupingBy(Department::getName));
                throw new BusinessException(Integer.valueOf(Constant.DEPARTMENT_EXISTING_CHILD_CODE), Constant.DEPARTMENT_EXISTING_CHILD + ": " + collect.keySet());
            }
            return departmentService.update(new UpdateWrapper<Department>().lambda().in(Department::getId, deleteIds).set(Department::getStatusFlag, "0"));
        }
    }

    /**
     * 递归遍历 公司树
     *
     * @param comDeptVosList 公司树的集合
     * @return
     */
    public List<Company> findCompanyDept(List<Company> comDeptVosList, String companyName, String deptName) {
        List<Company> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(comDeptVosList)) {
            for (Company comDeptVo : comDeptVosList) {
                Long id = comDeptVo.getId();
                // The companyName filter is applied at every level below the roots, so a
                // sub-company whose name does not match is dropped with its whole subtree, even if
                // a company deeper down would match.
                List<Company> companies = companyService.list(new QueryWrapper<Company>().lambda().eq(Company::getParentId, id).eq(Company::getStatusFlag, "1")
                        .like(StringUtils.isNotBlank(companyName), Company::getCompanyName, companyName));
                // Only root departments (parentId "0") are attached to a company, and deptName
                // filters just these roots; deeper departments come from getDeptList without the
                // name filter.
                List<Department> departments = departmentService.list(new QueryWrapper<Department>().lambda().eq(Department::getCompanyId, id).eq(Department::getParentId, "0").eq(Department::getStatusFlag, "1")
                        .like(StringUtils.isNotBlank(deptName), Department::getName, deptName));
                // The Company objects passed in are filled in place and returned in their original
                // order; each company costs two queries plus those of its subtree.
                comDeptVo.setSubCompany(findCompanyDept(companies, companyName, deptName));
                comDeptVo.setDeptVos(getDeptList(departments));
                list.add(comDeptVo);
            }
        }
        return list;
    }

    /**
     * 递归遍历 部门树
     *
     * @param deptVos 部门树的集合
     * @return
     */
    public List<Department> getDeptList(List<Department> deptVos) {
        List<Department> deptVosList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(deptVos)) {
            for (Department deptVo : deptVos) {
                Long deptVoId = deptVo.getId();
                // Children are matched by parentId within the same company and with status "1";
                // the recursion stops at a department with no active children.
                List<Department> departments = departmentService.list(new QueryWrapper<Department>().lambda().eq(Department::getCompanyId, deptVo.getCompanyId()).eq(Department::getStatusFlag, "1")
                        .eq(Department::getParentId, deptVoId));
                deptVo.setDeptVos(getDeptList(departments));
                deptVosList.add(deptVo);
            }
        }
        return deptVosList;
    }


}
