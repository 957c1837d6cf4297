/*
 * Exposes HTTP endpoints over stored message pushes, each delegating to MessagepushService and
 * wrapping the result in a ResultRespone. Paging sends a MessagepushDto filter to the service's
 * getPageInfo. Saving returns the new id instead of a flag, and deletion is batch-only, through a
 * comma-separated id string.
 */
package com.pelvaren.base.controller.message;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.dto.MessagepushDto;
import com.pelvaren.base.service.messge.MessagepushService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.pojo.message.Messagepush;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;

import lombok.RequiredArgsConstructor;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 消息推送数据表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/messagepush")
@RequiredArgsConstructor
@Api(tags = "消息推送数据接口")
public class MessagepushController  {

    /**
     * Final, so the Lombok-generated constructor receives it and Spring injects it there; it is
     * the controller's only state, shared by every endpoint.
     */
    private final MessagepushService messagepushService;

    /**
     * 分页查询
     *
     * @param page        分页对象
     * @param messagepush 消息推送查询条件
     */
    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getMessagepushPage(Page page, @ModelAttribute MessagepushDto messagepush) {
        // Page is bound from query parameters such as current and size, and the DTO from the
        // remaining ones; the service's getPageInfo applies the filter and builds the page.
        return ResultRespone.success(messagepushService.getPageInfo(page,messagepush));
    }


    /**
     * 通过ID查询
     *
     * @param id ID
     * @return ResultRespone
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        return ResultRespone.success(messagepushService.getById(id));
    }

    /**
     * 新增消息推送数据表
     * @param messagepush 消息推送数据表
     * @return ResultRespone
     */
    @ApiOperation(value = "新增消息推送数据表:TF_YWPN_MESSAGEPUSH_W")
    @PostMapping("/save")
    public ResultRespone<Long> save(@RequestBody Messagepush messagepush) {
        boolean save = messagepushService.save(messagepush);
        if (save){
            // The id read here relies on the save having written the generated key back onto this
            // same messagepush object.
            return ResultRespone.success(messagepush.getId());
        }else {
            return ResultRespone.failed(null);
        }
    }

    /**
     * 修改消息推送数据表
     * @param messagepush 消息推送数据表
     * @return ResultRespone
     */
    @ApiOperation(value = "修改消息推送数据表:TF_YWPN_MESSAGEPUSH_W")
    @PutMapping("/updata")
    public ResultRespone updateById(@RequestBody Messagepush messagepush) {
        // The update's boolean is wrapped in a success response whether it is true or false.
        return ResultRespone.success(messagepushService.updateById(messagepush));
    }



    /**
     * 通过id批量删除消息推送数据表
     * @param ids id列表
     * @return ResultRespone
     */
    @ApiOperation(value = "通过ID批量删除消息推送数据表:TF_YWPN_MESSAGEPUSH_W")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String")
    })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeById(String ids) {
        // With no annotation, Spring binds ids from the request parameter of that name, so "3,7,9"
        // becomes the strings "3", "7" and "9". If the parameter is absent, ids is null and split
        // throws before the service runs.
        return ResultRespone.success(messagepushService.removeByIds(Arrays.asList(ids.split(","))));
    }
}
