/*
 * Exposes REST endpoints over parent-to-user binding records: paged and filtered listing, lookup
 * by id, batch binding of several users to one parent, and two kinds of batch deletion. Every
 * handler delegates storage to the injected UserAscriptionService and wraps the outcome in
 * ResultRespone.success, so failures surface only as exceptions from parsing or the service. The
 * map endpoint reshapes flat rows into one entry per parent login name.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.em.Constant;
import com.pelvaren.base.entity.UserAscription;
import com.pelvaren.base.entity.dto.UserAscriptionDto;
import com.pelvaren.base.service.UserAscriptionService;
import com.pelvaren.common.core.entity.ResultRespone;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/userAscription")
@AllArgsConstructor
@Api(tags = "用户归属管理")
public class UserAscriptionController {

    /**
     * Sole collaborator, supplied through the Lombok-generated constructor; no request state is
     * kept on the controller.
     */
    private final  UserAscriptionService userAscriptionService;

    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getUserAscriptionPage(Page page, @ModelAttribute UserAscription userAscription) {
        // Fields the caller fills on the bound entity become the query's filter conditions, so an
        // empty entity pages over all rows.
        return ResultRespone.success(userAscriptionService.page(page, Wrappers.query(userAscription)));
    }


    @GetMapping("/getUserAscriptionMap")
    @ApiOperation("查询父子级关系归属Map")
    public ResultRespone getUserAscriptionMap(@ModelAttribute UserAscription userAscription) {
        List<UserAscription> list = userAscriptionService.list(Wrappers.query(userAscription));
        List<UserAscriptionDto>  dtoList = new ArrayList<>();
        // An empty query result yields an empty list in the response rather than null.
        if(null!=list && list.size()>0){
            // Grouping needs a non-null parent login name on every row, because groupingBy rejects
            // null keys, and the order of groups is not fixed. For rows (p1,a), (p1,b), (p2,c) the
            // result holds p1 with [a,b] and p2 with [c].
            Map<String, List<UserAscription>> collect = list.stream().collect(Collectors.groupingBy(UserAscription::getParentUserLonginName));
            collect.forEach((k,v)->{
                UserAscriptionDto dto = new  UserAscriptionDto();
                dto.setParentUserLonginName(k);
                List<String> userNameList = new ArrayList<>();
                v.forEach(i->userNameList.add(i.getUserLonginName()));
                dto.setUserLonginNameList(userNameList);
                dtoList.add(dto);
            });

        }

        return ResultRespone.success(dtoList);
    }


    /**
     * 通过id查询用户归属
     *
     * @param id id
     * @return ResultRespone
     */
    @GetMapping("/{id}")
    @ApiOperation("通过ID查询")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long") })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(userAscriptionService.getById(id));
    }


    @ApiOperation(value = "新增(可重复绑定)")
    @PostMapping("/save")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "parentUserId", value = "父级id", required = true, dataType = "Long"),
            @ApiImplicitParam(name = "userIds", value = "用户id,多个以,分隔", required = true, dataType = "String"),
    })
    public ResultRespone save(Long parentUserId, String userIds) {
        // Ids are split on Constant.CSV and trimmed. Any piece that is not a whole number,
        // including an empty one between two separators, throws NumberFormatException before
        // anything is saved.
        List<Long> userIdList = Arrays.stream(userIds.split(Constant.CSV)).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());

        // Each id becomes its own row through a separate save call, with no check for an existing
        // binding, so repeating a request stores the same pair again.
        userIdList.forEach(info->{
            UserAscription userAscription = new UserAscription();
            userAscription.setParentUserId(parentUserId);
            userAscription.setUserId(info);
            userAscriptionService.save(userAscription);
        });


        return ResultRespone.success();
    }



    @ApiOperation(value = "通过父级id,用户id批量删除,绑定关系")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "parentUserId", value = "父级id", required = true, dataType = "Long"),
            @ApiImplicitParam(name = "userIds", value = "用户id,多个以,分隔", required = true, dataType = "String"),
    })
    @DeleteMapping("/deleteByUserIds")
    public ResultRespone deleteByUserIds(Long parentUserId, String userIds) {
        List<Long> userIdList = Arrays.stream(userIds.split(Constant.CSV)).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        // Matching rows must share the parent id and have a user id in the list. Their primary
        // keys are then collected so that deletion goes through removeByIds.
        List<UserAscription> list = userAscriptionService.list(new QueryWrapper<UserAscription>().lambda().eq(UserAscription::getParentUserId, parentUserId).in(UserAscription::getUserId, userIdList));
        // When nothing matches, no delete is issued and the call still reports success.
        if(null!=list && list.size()>0){

            userAscriptionService.removeByIds(list.stream().map(info->info.getId()).collect(Collectors.toList()));
        }


        return ResultRespone.success();
    }



    /**
     * 批量删除用户归属
     * @param ids ids
     * @return ResultRespone
     */
    @ApiOperation(value = "通过ID批量删除")
    @ApiImplicitParams({@ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String") })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeById(String ids) {
        // Ids are passed on as the split strings without parsing, and the response carries the
        // service's removal result.
        return ResultRespone.success(userAscriptionService.removeByIds(Arrays.asList(ids.split(Constant.CSV))));
    }


}
