/*
 * Handles database backups under /dataBack: paging through backup records, starting a manual
 * backup, and reading or changing the backup policy. Backup work goes through DataBackService. The
 * policy is read and written directly through DataBackPolicyMapper. Reads always fetch the policy
 * row with ID 1, whereas updates target whatever ID the request body holds.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.DataBack;
import com.pelvaren.base.entity.DataBackPolicy;
import com.pelvaren.base.mapper.DataBackPolicyMapper;
import com.pelvaren.base.service.DataBackService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dataBack")
@Api(tags = {"数据备份接口"})
public class DataBackController {

    @Autowired
    private DataBackService dataBackService;

    @Autowired
    private DataBackPolicyMapper dataBackPolicyMapper;

    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getDataBackPage(Page page, @ModelAttribute DataBack dataBack) {
        // Paging and filtering are left entirely to the service's own query.
        return ResultRespone.success(dataBackService.getDataBackPage(page, dataBack));
    }

    /**
     * 手动执行数据备份
     */
    @PostMapping("/doDataBack")
    @ApiOperation(value = "执行数据备份")
    public ResultRespone doDataBack(HttpServletRequest request){
        // Any exception from the backup call is caught, printed to standard error and returned as
        // a failed response carrying its message. Otherwise the reply only reports that the backup
        // is under way.
        try {
            dataBackService.backUpMysqlManual();
            return ResultRespone.success("数据库备份操作中，请稍后。");
        } catch (Exception e) {
            e.printStackTrace();
            return ResultRespone.failed(e.getMessage());
        }
    }

    @PutMapping("/backPolicy")
    @ApiOperation(value = "修改备份策略")
    public ResultRespone backPolicy(@RequestBody DataBackPolicy dataBackPolicy) {
        String days =  dataBackPolicy.getIntervalDays();
        // intervalDays arrives as text and must be a positive integer without leading zeros. For
        // example, "7" passes, while "0", "07", "-3" and null are rejected before anything is
        // written.
        if (days == null || !days.matches("[1-9]\\d*")) {
            return ResultRespone.failed("备份间隔天数必须为正整数");
        }
        // The cron expression is the same daily-midnight schedule for every interval; only the
        // remark text embeds the day count.
        dataBackPolicy.setCronVal("0 0 0 * * ?");
        dataBackPolicy.setBackRemark("每天0点，每隔"+days+"天执行备份。");
        // createTime is reset to the current time on every policy change; the interval counts from
        // that day.
        dataBackPolicy.setCreateTime(new Date());
        dataBackPolicy.setCreateUser(SecurityUtils.getUserId());
        // Updates the row named by the body's ID and writes only its non-null fields under the
        // default update strategy.
        dataBackPolicyMapper.updateById(dataBackPolicy);
        return ResultRespone.success("数据备份策略修改成功");
    }
    @GetMapping("/getBackPolicy")
    @ApiOperation(value = "获取数据备份策略")
    public ResultRespone getBackPolicy() {
        // Always reads the row with ID 1, whatever ID earlier updates used.
        return ResultRespone.success(dataBackPolicyMapper.selectById(1));
    }
    
}
