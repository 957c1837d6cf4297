/*
 * Exposes REST endpoints under /app for managing app package records through AppService: paged and
 * filtered queries, create, update, single and batch delete, package upload, and version or
 * download lookups. Most handlers wrap the service result in ResultRespone.success unchanged,
 * while getNewVersionInformation returns the service's own response. Write operations and the
 * upload carry the ToFlyAppLog annotation with a title per action. Updating a record doubles as
 * publishing it, since updateById fills in release status, releaser and release time before
 * saving.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.App;
import com.pelvaren.base.service.AppService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * APP管理
 */
@RestController
@AllArgsConstructor
@RequestMapping("/app")
@Api(tags = "APP管理接口")
public class AppController {

    /**
     * Injected through the Lombok-generated constructor, which lets the field stay final.
     */
    private final AppService appService;

    /**
     * 分页查询
     *
     * @param page 分页对象
     * @param app  APP管理
     * @return {@link ResultRespone}
     */
    @GetMapping("/page")
    @ApiOperation("分页查询")
    public ResultRespone getAppPage(Page page, @ModelAttribute App app) {
        // Wrappers.query(app) uses the bound App as the query entity, so under MyBatis-Plus
        // defaults each non-null field becomes an equality condition. The page object carries the
        // page number and size.
        return ResultRespone.success(this.appService.page(page, Wrappers.query(app)));
    }

    /**
     * 通过ID查询
     *
     * @param id ID
     * @return {@link ResultRespone}
     */
    @GetMapping("/{id}")
    @ApiOperation("通过ID查询")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("id") Long id) {
        // With MyBatis-Plus getById an unknown id yields null, which still goes out as a success
        // response with null data.
        return ResultRespone.success(this.appService.getById(id));
    }

    /**
     * 新增
     *
     * @param app APP管理
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "新增")
    @ApiOperation("新增")
    @PostMapping
    public ResultRespone save(@RequestBody App app) {
        // The boolean from save is sent back as the response data, so callers read the outcome
        // from that value rather than from the response status.
        return ResultRespone.success(this.appService.save(app));
    }

    /**
     * 修改
     *
     * @param app APP管理
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "修改")
    @ApiOperation("修改(发布即是修改发布状态)")
    @PutMapping
    public ResultRespone updateById(@RequestBody App app) {
        // Any update also publishes the record. Status, releaser and release time overwrite
        // whatever the client sent, so this endpoint cannot save an edit that stays unpublished.
        app.setReleasestatus("2");           //  状态改为已发布
        app.setReleaser(SecurityUtils.getUserId());
        app.setReleasetime(new Date());
        return ResultRespone.success(this.appService.updateById(app));
    }

    /**
     * 通过ID删除
     *
     * @param id ID
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "通过id删除")
    @ApiOperation("通过ID删除")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
    })
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // As with save, the removal outcome reaches the caller only as the boolean data of a
        // success response.
        return ResultRespone.success(this.appService.removeById(id));
    }

    /**
     * 通过ID批量删除
     *
     * @param ids ID
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "通过id批量删除")
    @ApiOperation("通过ID批量删除")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "ids", value = "批量删除，多个id以逗号隔开", required = true, dataType = "String")
    })
    @DeleteMapping("/deleteByIds")
    public ResultRespone removeById(String ids) {
        // The comma-separated ids become a list of strings; for example, 3,5,9 gives three
        // entries. They are handed to removeByIds without being converted to numbers, and spaces
        // around commas are kept.
        return ResultRespone.success(this.appService.removeByIds(Arrays.asList(ids.split(","))));
    }

    /**
     * APP包上传
     *
     * @param appFile 应用程序文件
     * @param txtFile 内容文件
     * @param type    类型
     * @return {@link ResultRespone}
     */
    @ToFlyAppLog(title = "APP包上传")
    @ApiOperation("APP包上传")
    @PutMapping("upLoadApp")
    public ResultRespone upLoadApp(@RequestParam("appFile") MultipartFile appFile,
                                   @RequestParam("txtFile") MultipartFile txtFile,
                                   @RequestParam("type") String type) throws Exception {
        // The type goes both to the upload and as the second argument of the success response.
        return ResultRespone.success(this.appService.upLoadApp(appFile, txtFile, type), type);
    }

    /**
     * 当前APP版本号获取
     *
     * @param type 类型
     * @return {@link ResultRespone}
     */
    @GetMapping("/getVersion")
    @ApiOperation("当前APP版本号获取")
    public ResultRespone getVersion(@RequestParam("type") String type) {
        // Looks up by type the app version currently on record through selectOldApp.
        return ResultRespone.success(this.appService.selectOldApp(type));
    }

    /**
     * app下载路径
     *
     * @param type 类型
     * @return {@link ResultRespone}
     */
    @GetMapping("/appDownlod")
    @ApiOperation(value = "app下载路径", notes = "app下载路径")
    public ResultRespone appDownlod(String type) throws Exception {
        // Resolves the download location for the given type through the service.
        return ResultRespone.success(this.appService.appDownlod(type));
    }

    /**
     * 分页查询-根据类型和日期查询
     *
     * @param page          页面
     * @param releasestatus 发布状态
     * @param startDate     开始日期
     * @param endDate       结束日期
     * @param type          类型
     * @return {@link ResultRespone}
     */
    @GetMapping("/pageNew")
    @ApiOperation("分页查询-根据类型和日期查询")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "type", value = "类型", required = false, dataType = "String"),
            @ApiImplicitParam(name = "releasestatus", value = "状态", required = false, dataType = "String"),
            @ApiImplicitParam(name = "startDate", value = "开始日期", required = false, dataType = "String"),
            @ApiImplicitParam(name = "endDate", value = "结束日期", required = false, dataType = "String")
    })
    public ResultRespone getAppPageNew(Page page, String releasestatus, String startDate, String endDate,
                                       String type) {
        Map map = new HashMap();
        // These keys are what listAppPage receives; the camel-case key releaseStatus differs from
        // the lower-case request parameter name.
        map.put("releaseStatus", releasestatus);
        map.put("type", type);
        // Bare day strings are widened to a full-day range: a start day gets 00:00:00 appended and
        // an end day 23:59:59, so records from the whole end day are included. An empty or missing
        // value is passed as null.
        map.put("startDate", StringUtil.isEmpty(startDate) ? null : startDate + " 00:00:00");
        map.put("endDate", StringUtil.isEmpty(endDate) ? null : endDate + " 23:59:59");
        return ResultRespone.success(this.appService.listAppPage(page, map));
    }


    /**
     * 获取最新的一条app上传信息
     *
     * @param type       类型
     * @param userId     用户id
     * @param nowVersion 现在的版本
     * @return {@link ResultRespone}
     */
    @GetMapping("/getNewVersionInformation")
    @ApiOperation("获取最新的一条app上传信息")
    public ResultRespone getNewVersionInformation(@RequestParam("type") String type,
                                                  @RequestParam(required = false, value = "userId") String userId,
                                                  @RequestParam(required = false, value = "nowVersion") String nowVersion) {
        // Returned as is because the service builds the response itself; userId and nowVersion are
        // null when the request omits them.
        return this. appService.getNewVersionInformation(type, userId, nowVersion);
    }

}
