/*
 * Exposes a single endpoint that accepts a JSON list of Userdept records and passes it whole to
 * UserdeptService.saveOrUpdateUserDept.
 */
package com.pelvaren.base.controller;

import com.pelvaren.base.service.UserdeptService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.pojo.Userdept;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户部门表  前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/userdept")
@AllArgsConstructor
@Api(tags = "用户部门表接口")
public class UserdeptController {

    /**
     * Only dependency, injected through the Lombok-generated constructor.
     */
    private final UserdeptService userdeptService;

    @ToFlyAppLog(title = "新增或者修改用户部门表")
    @ApiOperation(value = "新增或者修改用户部门表")
    @PostMapping("/saveOrUpdate")
    public ResultRespone saveOrUpdateUserDept(@RequestBody List<Userdept> userdeptList) {
        // The list goes to the service unchanged. How inserts and updates are told apart, and what
        // is returned for an empty list, is decided by that method.
        return ResultRespone.success(userdeptService.saveOrUpdateUserDept(userdeptList));
    }
}
