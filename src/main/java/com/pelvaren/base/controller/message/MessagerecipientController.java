/*
 * Serves HTTP endpoints for the rows that link a message to a recipient, mostly passing request
 * data straight into MessagerecipientService's generic MyBatis-Plus calls and wrapping each result
 * in a ResultRespone. Paging and lookup read rows, and save, update and the two deletes change
 * them. updateBatchMessageFlag hands a comma-separated id string to the service to mark messages
 * as read. Updates find rows by message id and recipient rather than by primary key, so the
 * request body must set both of those fields.
 */
package com.pelvaren.base.controller.message;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.service.messge.MessagerecipientService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.pojo.message.Messagerecipient;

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
 * 接收人接收消息数据表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/messagerecipient")
@RequiredArgsConstructor
@Api(tags = "接收人接收消息数据接口")
public class MessagerecipientController  {

    /**
     * Injected through the Lombok-generated constructor and shared by all endpoints.
     */
    private final MessagerecipientService messagerecipientService;

    /**
     * 分页查询
     * @param page 分页对象
     * @param messagerecipient 接收人接收消息数据表
     */
    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getMessagerecipientPage(Page page, @ModelAttribute Messagerecipient messagerecipient) {
        // Wrappers.query uses the bound messagerecipient as the query entity, so each non-null
        // field becomes an equality condition; with no filter parameters the page spans every row.
        return ResultRespone.success(messagerecipientService.page(page,Wrappers.query(messagerecipient)));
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
    public ResultRespone<Messagerecipient> getById(@PathVariable("id") Long id) {
        return ResultRespone.success(messagerecipientService.getById(id));
    }

    /**
     * 新增接收人接收消息数据表
     * @param messagerecipient 接收人接收消息数据表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "新增接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @ApiOperation(value = "新增接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @PostMapping("/save")
    public ResultRespone<Boolean> save(@RequestBody Messagerecipient messagerecipient) {
        // The save result is returned as is, so false still arrives inside a success response.
        return ResultRespone.success(messagerecipientService.save(messagerecipient));
    }

    /**
     * 修改接收人接收消息数据表（按消息ID和接收人匹配）
     * @param messagerecipient 接收人接收消息数据表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "修改接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @ApiOperation(value = "修改接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @PutMapping("/updata")
    public ResultRespone<Boolean> updateById(@RequestBody Messagerecipient messagerecipient) {
        // update sets the body's non-null fields on every row whose message id and recipient both
        // equal the body's. The body's own id is not a filter, so several rows that share that
        // pair all change together.
        return ResultRespone.success(messagerecipientService.update(messagerecipient,
                Wrappers.<Messagerecipient>lambdaQuery()
                        .eq(Messagerecipient::getMessageId,messagerecipient.getMessageId())
                        .eq(Messagerecipient::getRecipient,messagerecipient.getRecipient())));
    }


    /**
     * 通过id删除接收人接收消息数据表
     * @param id id
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id删除接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @ApiOperation(value = "通过ID删除接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // Deletes a single row by path id; it shares the name removeById with the batch method
        // below, and Spring tells the two apart by the /{id} and /deleteByIds mappings.
        return ResultRespone.success(messagerecipientService.removeById(id));
    }

    /**
     * 通过id批量删除接收人接收消息数据表
     * @param ids id列表
     * @return ResultRespone
     */
    @ToFlyAppLog(title = "通过id批量删除接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @ApiOperation(value = "通过ID批量删除接收人接收消息数据表：TF_YW_MESSAGERECIPIENT_W")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String")
    })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeById(String ids) {
        // ids is bound from the request parameter of that name, so "4,5" splits into the strings
        // "4" and "5". A missing parameter leaves ids null, and split throws before the service is
        // called.
        return ResultRespone.success(messagerecipientService.removeByIds(Arrays.asList(ids.split(","))));
    }

    /**
     * 批量修改对应消息信息的接收状态为已读
     * @param messageIds 消息对象ID，多个id以逗号隔开
     * @return ResultRespone<Boolean>
     */
    @ApiOperation(value = "批量修改对应消息信息的接收状态为已读")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "messageIds", value = "消息对象ID，多个id以逗号隔开", required = true, dataType = "String")
    })
    @GetMapping("/updateBatchMessageFlag")
    public ResultRespone<Boolean> updateBatchMessageFlag(String messageIds){
        // The messageIds string is passed on whole, without splitting here, so parsing the comma
        // list and setting the read state are left to the service.
        return ResultRespone.success(messagerecipientService.updateBatchMessageFlag(messageIds));
    }
}
