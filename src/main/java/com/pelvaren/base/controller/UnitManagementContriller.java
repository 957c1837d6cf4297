/*
 * Exposes the company and department tree, and its create, update and delete operations, under
 * /unitManagement. It hands the parameters straight to UnitManagementService. The three write
 * endpoints build their ResultRespone by hand. A BusinessException from the service becomes a
 * response carrying the exception's code and message, while any other exception propagates. The
 * type value is documented as 1 for a unit and 2 for a department.
 */
package com.pelvaren.base.controller;

import com.pelvaren.base.dto.CompanyDeptDto;
import com.pelvaren.base.exception.BusinessException;
import com.pelvaren.base.service.UnitManagementService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 单位管理 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/unitManagement")
@Api(tags = "单位管理接口")
@AllArgsConstructor
public class UnitManagementContriller {

    @Autowired
    private UnitManagementService unitManagementService;

    @GetMapping("/getTreeList")
    @ApiOperation("获取单位树形接口")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "companyName" ,value = "公司名称模糊查询" , required = false , dataType = "String"),
            @ApiImplicitParam(name = "deptName" ,value = "部门名称模糊查询" , required = false , dataType = "String")
    })
    public ResultRespone getTreeList(String companyName , String deptName) {
        // Both name filters are optional and passed through unchanged, including null.
        return ResultRespone.success(unitManagementService.getTreeList(companyName , deptName));
    }

    @ToFlyAppLog(title = "新增单位/部门信息")
    @ApiOperation(value = "新增单位/部门信息")
    @PostMapping("/saveCompanyDept")
    public ResultRespone save(@RequestBody CompanyDeptDto dto) {
        // On success only result is set, and code and message keep ResultRespone's defaults. On
        // BusinessException, result stays unset.
        ResultRespone respone = new ResultRespone();
        try{
            // The DTO is unpacked into its type, company and department, and the service decides
            // which of the two objects type selects.
            respone.setResult(unitManagementService.saveCompanyDept(dto.getType(),dto.getCompany(),dto.getDepartment()));
        } catch (BusinessException businessException) {
            respone.setCode(businessException.getRetCd());
            respone.setMessage(businessException.getMsgDes());
        }
        return respone;
    }

    @ToFlyAppLog(title = "修改单位/部门信息")
    @ApiOperation(value = "修改单位/部门信息")
    @PutMapping("/updateCompanyDept")
    public ResultRespone update(@RequestBody CompanyDeptDto dto) {
        // Follows the same pattern as save: only BusinessException is turned into a coded
        // response.
        ResultRespone respone = new ResultRespone();
        try{
            respone.setResult(unitManagementService.updateCompanyDept(dto.getType(),dto.getCompany(),dto.getDepartment()));
        }catch(BusinessException be){
            respone.setCode(be.getRetCd());
            respone.setMessage(be.getMsgDes());
        }
        return respone;
    }

    @ApiOperation("通过ID批量删除新增单位/部门信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "type", value = "修改类型,1 为单位,2为部门", required = true, dataType = "String"),
            @ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String")
    })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeById(String type, String ids) {
        ResultRespone respone = new ResultRespone();
        try {
            // Unlike the other controllers, ids is handed to the service as the raw
            // comma-separated string, and the splitting happens there.
            respone.setResult(unitManagementService.deleteCompanyDept(type, ids));
        } catch (BusinessException businessException) {
            respone.setCode(businessException.getRetCd());
            respone.setMessage(businessException.getMsgDes());
        }
        return respone;
    }



}
