/*
 * Exposes company records over REST under /company: a paged query, a lookup by ID, create and
 * update. Each endpoint passes its input straight to CompanyService and wraps whatever the service
 * returns with ResultRespone.success. No endpoint here checks input itself, so any validation lies
 * in the service or the persistence layer.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Company;
import com.pelvaren.base.service.CompanyService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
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
 * 公司 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/company")
@Api(tags = {"公司管理"})
public class CompanyController {

    private final static Logger log = LoggerFactory.getLogger(CompanyController.class);

    @Autowired
    private CompanyService companyService;

    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getCompanyPage(Page page, @ModelAttribute Company company) {
        // Spring binds the page number and size from request parameters into Page, and the
        // remaining parameters into a Company. Wrappers.query turns that Company into query
        // conditions, which under MyBatis-Plus's default field strategy match only its non-null
        // fields. An empty filter therefore returns all rows, one page at a time.
        return ResultRespone.success(companyService.page(page, Wrappers.query(company)));
    }


    /**
     * 通过ID查询
     *
     * @param id ID
     * @return 公司信息
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    public ResultRespone getById(@PathVariable("id") Long id) {
        // A missing ID yields a null payload inside a success response, not a failure.
        return ResultRespone.success(companyService.getById(id));
    }

    /**
     * 新增
     *
     * @param company 公司
     * @return R
     */
    @ToFlyAppLog(title = "新增部门表")
    @ApiOperation(value = "新增部门表")
    @PostMapping
    public ResultRespone save(@RequestBody Company company) {
        // The boolean outcome of the insert becomes the payload.
        return ResultRespone.success(companyService.save(company));
    }

    /**
     * 修改
     *
     * @param company 公司
     * @return R
     */
    @ToFlyAppLog(title = "修改部门表")
    @ApiOperation(value = "修改部门表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Company company) {
        // The row is chosen by the ID inside the body, and only its non-null fields are written
        // under the default update strategy.
        return ResultRespone.success(companyService.updateById(company));
    }

}
