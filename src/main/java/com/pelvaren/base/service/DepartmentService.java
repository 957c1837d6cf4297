/*
 * Department contract over IService CRUD. It lists sources by department id, lists
 * sub-departments, imports departments in a batch from an uploaded file, and looks up related
 * department ids.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Department;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface DepartmentService extends IService<Department> {
    List<Map> listSourceByDept(Long deptId);

    /**
     * returnSelf is passed as a String, not a boolean, so its accepted values are set by the
     * implementation.
     */
    List<Department> subList(Long deptId,String returnSelf);

    /**
     * Declares throws Exception and returns an untyped Object.
     */
    Object uploadBatchDepartment(MultipartFile file) throws Exception;

    List<Long> getRelatedDeptIds(Long id);
}
