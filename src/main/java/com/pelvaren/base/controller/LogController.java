/*
 * Exposes REST endpoints under /log for reading, writing and aggregating log records, each
 * delegating storage and queries to LogService and returning the result wrapped in ResultRespone.
 * Query endpoints turn request parameters either into an entity-based MyBatis-Plus query or into a
 * plain map of named conditions (users, type, startDate, endDate) for custom service queries, with
 * dates padded to whole days. UserService is used only to turn department or user ids into
 * usernames, because the map carries usernames under the users key. The operation-time endpoint
 * reads the newest matching log, computes the seconds elapsed since it was created, and writes
 * that value back onto the same record.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.em.Constant;
import com.pelvaren.base.entity.Log;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.service.LogService;
import com.pelvaren.base.service.UserService;
import com.pelvaren.base.util.DateTimeUtil;
import com.pelvaren.base.vo.CountLogVo;
import com.pelvaren.base.vo.OperationRecordsVo;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.common.oauth.auth.innerCall;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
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
 * <p>
 * 日志信息表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/log")
@Api(tags = "日志管理")
public class LogController {
        private static final Logger log = LoggerFactory.getLogger(LogController.class);
        @Autowired
        private LogService logService;

        @Autowired
        private UserService userService;

        /**
         * 分页查询
         *
         * @param page 分页对象
         * @param sysLog 日志表
         * @return
         */
        @GetMapping("/page")
        @ApiOperation(value = "分页查询")
        public ResultRespone getLogPage(Page page, @ModelAttribute Log sysLog) {
                // Spring binds Page from the request's paging parameters, and
                // Wrappers.query(sysLog) turns the bound Log's non-null fields into equality
                // conditions. A request with no filter parameters therefore pages over every log.
                return ResultRespone.success(logService.page(page, Wrappers.query(sysLog)));
        }

        /**
         * 分页查询-新
         *
         * @param page 分页对象
         * @return
         */
        @GetMapping("/pageNew")
        @ApiOperation(value = "分页查询-新")
        @ApiImplicitParams({
                @ApiImplicitParam(name = "deptId", value = "部门id", required = false, dataType = "String"),
                @ApiImplicitParam(name = "userIds", value = "用户id多个以,分隔", required = false, dataType = "String"),
                @ApiImplicitParam(name = "type", value = "类型", required = false, dataType = "String"),
                @ApiImplicitParam(name = "startDate", value = "开始日期", required = false, dataType = "String"),
                @ApiImplicitParam(name = "endDate", value = "结束日期", required = false, dataType = "String"),
        })
        @ToFlyAppLog(title = "通过分页查询日志信息")
        public ResultRespone getLogPageNew(Page page, String deptId, String userIds, String type, String startDate, String endDate) {
                // 拼接条件
                Map map = new HashMap(12);
                // deptId must parse as a long; a non-numeric value throws NumberFormatException
                // before any query runs. The department's users are reduced to their usernames and
                // stored under the users key.
                if (!StringUtils.isEmpty(deptId)) {
                        List<String> collect = userService.getDepartmentUsersByIds(Long.valueOf(deptId)).stream()
                                .map(User::getUsername).collect(Collectors.toList());
                        map.put("users", collect);
                }
                // 添加用户id
                if (!StringUtils.isEmpty(userIds)) {
                        // Each piece is trimmed before Long.parseLong, so spaces around ids are
                        // tolerated. An empty piece between two separators throws
                        // NumberFormatException.
                        List<Long> ids = Arrays.stream(userIds.split(Constant.CSV)).map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                        List<String> collect = userService.list(new QueryWrapper<User>().lambda().in(User::getId, ids)).stream().map(User::getUsername).collect(Collectors.toList());
                        // This put runs after the deptId branch, so when both deptId and userIds
                        // are given, the explicit user list replaces the department's users rather
                        // than being intersected with them.
                        map.put("users", collect);
                }

                // 类型
                if (!StringUtils.isEmpty(type)) {
                        // The type key is added only for a non-empty value and is left absent
                        // otherwise.
                        map.put("type", type);
                }

                // 开始日期
                map.put("startDate", StringUtil.isEmpty(startDate) ? null : startDate + " 00:00:00");
                // 结束日期
                map.put("endDate", StringUtil.isEmpty(endDate) ? null : endDate + " 23:59:59");
                // Both date keys are always present and null when not supplied. A supplied day D
                // becomes "D 00:00:00" as the start and "D 23:59:59" as the end, so equal start
                // and end dates cover that whole day.
                return ResultRespone.success(logService.listLogPage(page, map));
        }

        /**
         * 通过ID查询
         *
         * @param id ID
         * @return
         */
        @GetMapping("/{id}")
        @ApiOperation(value = "通过ID查询")
        @ApiImplicitParams({
                @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
        })
        @ToFlyAppLog(title = "通过id查询日志信息表")
        public ResultRespone getById(@PathVariable("id") Long id) {
                // MyBatis-Plus getById yields null when no row has this id, so the success
                // response then carries null data.
                return ResultRespone.success(logService.getById(id));
        }

        /**
         * 说明： 内部调用
         * @param sysLog
         * @return
         */
        @innerCall
        @PostMapping(value = "/add")
        public ResultRespone save(@RequestBody Log sysLog) {
                // 服务报警日志
                if (!StringUtils.isEmpty(sysLog.getException())) {
                        // Any record carrying exception text is reclassified to type "0", whatever
                        // type the caller sent.
                        sysLog.setType("0");

                }
                // This check runs after the exception rule, so a record that has both exception
                // text and exactly this title ends up with type "2". The title must match exactly,
                // prefix included.
                if ("content:注销登出".equals(sysLog.getTitle())) {
                        sysLog.setType("2");
                }
                // Returns the boolean result of save. This endpoint carries @innerCall, whereas
                // savethis stores the body without any type adjustment.
                return ResultRespone.success(logService.save(sysLog));
        }

        /**
         * 添加
         *
         * @param sysLog 日志信息表
         * @return R
         */
        @PostMapping
        public ResultRespone savethis(@RequestBody Log sysLog) {
                logService.save(sysLog);
                // The boolean returned by save is discarded, and the response always reports true.
                return ResultRespone.success(true);
        }

        /**
         * 修改
         *
         * @param sysLog 日志信息表
         * @return R
         */
        @PutMapping
        public ResultRespone updateById(@RequestBody Log sysLog) {
                return ResultRespone.success(logService.updateById(sysLog));
        }

        /**
         * 通过id删除日志信息表
         *
         * @param id ID
         * @return R
         */
        @ApiImplicitParams({
                @ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long")
        })
        @DeleteMapping("/{id}")
        public ResultRespone removeById(@PathVariable Long id) {
                return ResultRespone.success(logService.removeById(id));
        }

        /**
         * 说明： 手动添加日志
         * @param fileList 文件
         * @param request 请求-获取用户信息
         * @return
         */
        @PostMapping("/manuallyAdd")
        @ApiOperation(value = "手动添加日志的相关类容")
        public ResultRespone manuallyAdd(List<MultipartFile> fileList, HttpServletRequest request) {
                // The service's ResultRespone is returned as is, so the service alone decides
                // success or failure for the uploaded files.
                return logService.manuallyAdd(fileList, request);
        }

        /**
         * 说明： 按部门和类型统计日志数量
         * @param startDate 开始日期
         * @param endDate 结束日期
         * @return
         */
        @ApiOperation(value = "获取日志统计分类(部门-类型-数量)")
        @GetMapping("/countLogType")
        @ApiImplicitParams({
                @ApiImplicitParam(name = "startDate", value = "开始日期", required = false, dataType = "String"),
                @ApiImplicitParam(name = "endDate", value = "结束日期", required = false, dataType = "String")
        })
        @ToFlyAppLog(title = "获取日志统计分类(部门-类型-数量)")
        public ResultRespone<List<CountLogVo>> countLogType(String startDate, String endDate) {
                // Only the whole-day date bounds are passed here, each null when omitted; no user
                // or type filter applies to this grouping query.
                Map map = new HashMap(12);
                // 开始日期
                map.put("startDate", StringUtil.isEmpty(startDate)? null : startDate + " 00:00:00");
                // 结束日期
                map.put("endDate", StringUtil.isEmpty(endDate) ? null : endDate + " 23:59:59");
                return ResultRespone.success(logService.countLogType(map));
        }

        /**
         * 说明： 更新用户最近一次登录日志的操作时长
         * @param username
         * @return
         */
        @PutMapping("/updateUserOperationTime")
        @ApiOperation("更新用户操作时长")
        public ResultRespone<Boolean> updateUserOperationTime(@RequestParam("username") String username) {
                Map map = new HashMap(12);
                map.put("username", username);

                // Selects this user's POST records from the tofly-auth service whose exception is
                // null, sorted newest first, so index 0 is the latest match.
                List<Log> post = logService.list(new LambdaQueryWrapper<Log>()
                        .eq(Log::getCreateBy, username)
                        .eq(Log::getServiceId, "tofly-auth")
                        .eq(Log::getMethod, "POST")
                        .isNull(Log::getException)
                        .orderByDesc(Log::getCreateTime));
                // When no record matches, a plain failure response is returned and nothing is
                // updated.
                if (null != post && post.size() > 0) {
                        Log oneLogInfo = post.get(0);
                        Date createTime = oneLogInfo.getCreateTime();
                        LocalDateTime now = LocalDateTime.now();
                        // 写入操作用户操作时间
                        LocalDateTime localDateTime = DateTimeUtil.fromLong2LocalDateTime(createTime.getTime());
                        // Elapsed time runs from the record's creation to now. For example,
                        // created at 10:00:00 and called at 10:05:30 gives 330 seconds. getSeconds
                        // drops fractions, and a creation time later than now gives a negative
                        // value.
                        Duration duration = Duration.between(localDateTime, now);
                        long seconds = duration.getSeconds();
                        oneLogInfo.setOperatingTime(BigDecimal.valueOf(seconds));
                        // Only the newest matching record is updated; a later call overwrites its
                        // operatingTime with the time elapsed up to that call.
                        return ResultRespone.success(logService.updateById(oneLogInfo));
                } else {
                        return ResultRespone.failed();
                }

        }

        /**
         * 说明： 获取用户操作时间、次数进行统计
         * @param flag flag为空按照部门统计,flag为1按照部门人员统计
         * @param startTime 统计操作起始时间 yyyy-MM-dd HH:mm:ss
         * @param endTime 统计操作结束日期 yyyy-MM-dd HH:mm:ss
         * @return
         */
        @ApiOperation(value = "获取操作记录分类(部门-人员)")
        @GetMapping("/getOperationRecords")
        @ApiImplicitParams({
                @ApiImplicitParam(name = "flag", value = "flag为空按照部门统计,flag为1按照部门人员统计", required = false, dataType = "String"),
                @ApiImplicitParam(name = "startTime", value = "统计操作起始时间 yyyy-MM-dd HH:mm:ss", required = true, dataType = "String"),
                @ApiImplicitParam(name = "endTime", value = "统计操作结束日期 yyyy-MM-dd HH:mm:ss", required = true, dataType = "String")
        })
        @ToFlyAppLog(title = "获取操作记录分类(部门-人员)")
        public ResultRespone<List<OperationRecordsVo>> operationRecords(String flag, String startTime, String endTime) {
                // The strings pass through unparsed, and the service interprets flag and the
                // yyyy-MM-dd HH:mm:ss bounds. Unlike countLogType, no whole-day padding is added
                // here.
                List<OperationRecordsVo> operationRecords = logService.getOperationRecords(flag, startTime, endTime);
                return ResultRespone.success(operationRecords);
        }
}
