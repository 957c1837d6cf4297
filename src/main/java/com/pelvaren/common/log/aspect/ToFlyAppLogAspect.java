/*
 * Around each method annotated with ToFlyAppLog, builds a log record from the current HTTP request
 * and user, runs the method, and saves the record with the elapsed time. A record starts as type
 * "1" and becomes type "0" with the stack trace when the method throws, and the exception is
 * rethrown unchanged. Saving in finally writes a record for both outcomes.
 */
package com.pelvaren.common.log.aspect;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.extra.servlet.ServletUtil;
import cn.hutool.http.HttpUtil;
import com.pelvaren.base.entity.Log;
import com.pelvaren.base.service.LogService;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.common.oauth.util.SecurityUtils;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 操作日志：每次调用 {@code @ToFlyAppLog} 接口记一条日志，正常为类型1，异常为类型0（异常照常抛给调用方）
 * 排在事务（LOWEST_PRECEDENCE）之外执行，事务回滚时日志仍保留
 */
@Aspect
@Order(Ordered.LOWEST_PRECEDENCE - 1)
@Component
public class ToFlyAppLogAspect {

    /**
     * Recorded as the service id on every log row.
     */
    @Value("${spring.application.name}")
    private String serviceId;

    @Autowired
    private LogService logService;

    @Around("@annotation(appLog)")
    public Object around(ProceedingJoinPoint point, ToFlyAppLog appLog) throws Throwable {
        // currentRequestAttributes throws when no request is bound to the thread, so annotated
        // methods must run inside a web request.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        Log log = new Log();
        log.setType("1");
        log.setTitle(appLog.title());
        log.setServiceId(serviceId);
        log.setMethod(request.getMethod());
        log.setRequestUri(request.getRequestURI());
        // Query and form parameters are joined back into one key=value string.
        log.setParams(HttpUtil.toParams(ServletUtil.getParamMap(request)));
        log.setRemoteAddr(ServletUtil.getClientIP(request));
        // Null when no ToflyUser is in the security context, so anonymous calls are logged without
        // a creator.
        log.setCreateBy(SecurityUtils.getUserName());
        // Only the proceed call is timed; building the record happens before the clock starts.
        long start = System.currentTimeMillis();
        try {
            return point.proceed();
        } catch (Throwable e) {
            log.setType("0");
            log.setException(ExceptionUtil.stacktraceToString(e));
            throw e;
        } finally {
            log.setTime(System.currentTimeMillis() - start);
            logService.save(log);
        }
    }
}
