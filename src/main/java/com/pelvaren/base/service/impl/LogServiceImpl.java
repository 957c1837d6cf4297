/*
 * Stores and reports log records. manuallyAdd uploads each app log file to FTP and saves one Log
 * row per file that points at the stored path. getOperationRecords loads operation records between
 * two times and sums them into one row per department or one row per user. getExportData parses a
 * JSON filter, calls getOperationRecords and wraps the result in a single map for a template
 * export. The other methods pass queries straight to the mapper.
 */
package com.pelvaren.base.service.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Log;
import com.pelvaren.base.mapper.LogMapper;
import com.pelvaren.base.service.LogService;
import com.pelvaren.base.util.DateTimeUtil;
import com.pelvaren.base.vo.CountLogVo;
import com.pelvaren.base.vo.OperationRecordsVo;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.ftp.config.FtpUtil;
import com.pelvaren.common.oauth.util.SecurityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service("logService")
public class LogServiceImpl extends ServiceImpl<LogMapper, Log> implements LogService {
    /**
     * Path prefix for uploaded log files, read from the user.logFile property; manuallyAdd appends
     * a generated id and the file's extension to it.
     */
    @Value("${user.logFile}")
    private String logFile;
    /**
     * Used by getOperationRecords and getOneLogInfo; the other queries go through the inherited
     * baseMapper.
     */
    @Autowired
    private LogMapper logMapper;

    @Override
    public Page<Map> listLogPage(Page page, Map map) {
        // The mapper reads its paging bounds from page, and setRecords returns that same page with
        // the rows attached.
        return page.setRecords(baseMapper.listLogPage(page, map));
    }

    @Override
    public ResultRespone manuallyAdd(List<MultipartFile> fileList, HttpServletRequest request) {
        // Taken from the X-Real-IP header, so it is null when that header is missing and the saved
        // rows then have no remote address.
        String ip = request.getHeader("X-Real-IP");
        fileList.forEach(file -> {
            String fileName = file.getOriginalFilename();
            // A file whose original name is the empty string is skipped: nothing is uploaded and
            // no row is saved for it.
            if (!"".equals(fileName)) {
                assert fileName != null;
                // The stored path is the logFile prefix plus a generated id plus the extension
                // after the last dot, so "crash.log" keeps ".log". A name without a dot adds none.
                String filePath = logFile + IdWorker.getIdStr() + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".")) : "");
                // The upload runs before the row is saved, and routeIp holds the same path the
                // file was written to.
                FtpUtil.uploadFile2Ftp(file, filePath);
                Log log = new Log();
                // Type "0" and this title mark the row as an app log upload, and createBy comes
                // from the current security context.
                log.setType("0");
                log.setRouteIp(filePath);
                log.setTitle("content:app端日志文件上传");
                log.setRemoteAddr(ip);
                log.setCreateBy(SecurityUtils.getUserName());
                this.save(log);
            }
        });
        // Returns success for any input that does not throw, including an empty file list.
        return ResultRespone.success();
    }

    @Override
    public List<CountLogVo> countLogType(Map map) {
        return baseMapper.countLogType(map);
    }

    @Override
    public List<OperationRecordsVo> getOperationRecords(String flag, String startTime, String endTime) {
        // Both times must match "yyyy-MM-dd HH:mm:ss"; if parsing yields null, requireNonNull
        // throws NullPointerException.
        Date startDate = DateTimeUtil.convertLDTToDate(Objects.requireNonNull(DateTimeUtil.fromString2LocalDateTime(startTime, "yyyy-MM-dd HH:mm:ss")));
        Date endDate = DateTimeUtil.convertLDTToDate(Objects.requireNonNull(DateTimeUtil.fromString2LocalDateTime(endTime, "yyyy-MM-dd HH:mm:ss")));
        List<OperationRecordsVo> operationRecords = logMapper.getOperationRecords(startDate, endDate);
        List<OperationRecordsVo> voList = new ArrayList<>();
        // A null or empty flag gives one row per department; any non-empty flag gives one row per
        // user, whatever its value.
        if (StringUtils.isEmpty(flag)) {
            //查询所有时，按科室分类
            Map<Long, List<OperationRecordsVo>> collect = operationRecords.stream().collect(Collectors.groupingBy(OperationRecordsVo::getDeptId));
            collect.forEach((k, v) -> {
                OperationRecordsVo vo = new OperationRecordsVo();
                if (null != v && v.size() > 0) {
                    // Service and department fields are copied from the first record of each
                    // group.
                    OperationRecordsVo vo1 = v.get(0);
                    vo.setServiceId(vo1.getServiceId());
                    vo.setServiceName(vo1.getServiceName());
                    vo.setDeptId(vo1.getDeptId());
                    vo.setDeptName(vo1.getDeptName());
                    //时间数据处理 秒转化为小时
                    BigDecimal reduce = v.stream().map(OperationRecordsVo::getOperatingTime).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add);
                    // When the sum equals zero, operatingTime stays null. BigDecimal.equals also
                    // compares scale, so a sum of 0.0 is not equal to ZERO and is stored as 0.00.
                    if (null != reduce && !reduce.equals(BigDecimal.ZERO)) {
                        BigDecimal divide = reduce.divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_DOWN);
                        vo.setOperatingTime(divide);
                    }
                    // Null counts are skipped, so a group in which every count is null gets 0.
                    vo.setNum(v.stream().filter(i->null!=i.getNum()).mapToInt(OperationRecordsVo::getNum).sum());
                }
                voList.add(vo);
            });
        } else {
            //按个人分类
            Map<Long, List<OperationRecordsVo>> collect1 = operationRecords.stream().filter(info -> null != info.getUserId()).collect(Collectors.groupingBy(OperationRecordsVo::getUserId));
            collect1.forEach((k, v) -> {
                OperationRecordsVo vo = new OperationRecordsVo();
                OperationRecordsVo vo1 = v.get(0);
                vo.setDeptId(vo1.getDeptId());
                vo.setDeptName(vo1.getDeptName());
                vo.setUserId(vo1.getUserId());
                vo.setRealName(vo1.getRealName());
                AtomicReference<BigDecimal> time = new AtomicReference<>(BigDecimal.ZERO);
                AtomicReference<Integer> num = new AtomicReference<>(0);
                v.forEach(data -> {
                    BigDecimal operatingTime = data.getOperatingTime();
                    // Here each record is rounded to hours on its own before summing. Two records
                    // of 10 seconds each give 0.00 + 0.00 = 0.00, while the department branch sums
                    // 20 seconds first and gets 0.01.
                    if (null != operatingTime && !operatingTime.equals(BigDecimal.ZERO)) {
                        BigDecimal divide = operatingTime.divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_DOWN);
                        time.set(time.get().add(divide));
                    }
                    num.set(num.get() + (null == data.getNum() ? 0 : data.getNum()));
                });
                vo.setNum(num.get());
                // time starts at ZERO, so a user with no recorded time gets 0 rather than null.
                vo.setOperatingTime(time.get());
                voList.add(vo);
            });
        }
        return voList;
    }

    @Override
    public Log getOneLogInfo(Map map) {
        return logMapper.getOneLogInfo(map);
    }

    @Override
    public List<Map<String, Object>> getExportData(String dto, String templateFlag) {
        // Each field is cast to String, so a JSON number in the dto, for example a numeric deptId,
        // throws ClassCastException.
        HashMap hashMap = JSON.parseObject(dto, HashMap.class);
        String startTime = (String) hashMap.get("startTime");
        String endTime = (String) hashMap.get("endTime");
        String flag = (String) hashMap.get("flag");
        String deptId = (String) hashMap.get("deptId");
        List<Map<String, Object>> returnMap = new ArrayList<>();
        // The map holds "list" and "time", plus "deptName" when a department is chosen.
        Map<String, Object> parentMap = new HashMap<>(12);
        List<OperationRecordsVo> operationRecords = this.getOperationRecords(flag, startTime, endTime);
        if (null != operationRecords) {
            if (!StringUtils.isEmpty(deptId)) {
                //导出指定科室数据
                List<OperationRecordsVo> collect = operationRecords.stream().filter(info -> Long.valueOf(deptId).equals(info.getDeptId())).collect(Collectors.toList());
                parentMap.put("list", collect);
                parentMap.put("time", startTime + " ~ " + endTime);
                // deptName is null when no row matches the department.
                parentMap.put("deptName", collect.isEmpty() ? null : collect.get(0).getDeptName());
            } else {
                // The rows are regrouped by department. Their times are already in hours, so they
                // are added without further division: users at 1.25 and 0.50 hours give 1.75.
                Map<Long, List<OperationRecordsVo>> collect1 = operationRecords.stream().collect(Collectors.groupingBy(OperationRecordsVo::getDeptId));
                List<OperationRecordsVo> voList = new ArrayList<>();
                collect1.forEach((k, v) -> {
                    OperationRecordsVo vo = new OperationRecordsVo();
                    OperationRecordsVo vo1 = v.get(0);
                    vo.setDeptId(vo1.getDeptId());
                    vo.setDeptName(vo1.getDeptName());
                    AtomicReference<BigDecimal> time = new AtomicReference<>(BigDecimal.ZERO);
                    AtomicReference<Integer> num = new AtomicReference<>(0);
                    v.forEach(data -> {
                        time.set(time.get().add(data.getOperatingTime() == null ? BigDecimal.ZERO : data.getOperatingTime()));
                        num.set(num.get() + (null == data.getNum() ? 0 : data.getNum()));
                    });
                    vo.setNum(num.get());
                    vo.setOperatingTime(time.get());
                    voList.add(vo);
                });
                parentMap.put("list", voList);
                parentMap.put("time", startTime + " ~ " + endTime);
            }
        }
        // Exactly one map is always returned, and it is empty when operationRecords is null.
        returnMap.add(parentMap);
        return returnMap;
    }

    @Override
    public Boolean excelDataStorage(List<Object> dataList) {
        return null;
    }
}
