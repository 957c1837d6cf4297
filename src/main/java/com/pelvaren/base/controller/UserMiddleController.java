/*
 * Offers paged, filter-by-example listing of user middle-table rows. A second endpoint receives a
 * user-with-roles payload and hands it to UserMiddleService.sendUserNewUpdate, logging the user's
 * real name first. Both handlers wrap the service result in ResultRespone.success.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.UserMiddle;
import com.pelvaren.base.entity.UserRoles;
import com.pelvaren.base.service.UserMiddleService;
import com.pelvaren.base.service.UserService;
import com.pelvaren.common.core.entity.ResultRespone;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/usermiddle")
@AllArgsConstructor
@Api(tags = "用户中间表接口")
public class UserMiddleController {

    /**
     * Static logger shared by all instances, used only to trace incoming sync requests.
     */
    private final static  Logger  log = LoggerFactory.getLogger(UserMiddleController.class);

    private final UserMiddleService userMiddleService;
    /**
     * Injected through the generated constructor but not referenced by any handler here.
     */
    private final UserService userService;

    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getUserMiddlePage(Page page, @ModelAttribute UserMiddle userMiddle) {
        // Non-null fields of the bound UserMiddle act as equality filters for the page.
        return ResultRespone.success(userMiddleService.page(page, Wrappers.query(userMiddle)));
    }


    @PostMapping("/sendUserNewUpdate")
    public ResultRespone sendUserNewUpdate(@RequestBody UserRoles user){
        // Logs before delegating, so the name is recorded even if the service call then fails.
        log.info("营销用户同步:{}",user.getRealName());
        return ResultRespone.success(userMiddleService.sendUserNewUpdate(user));
    }





}
