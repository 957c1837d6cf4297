/*
 * Guards methods annotated with innerCall: the call proceeds only when the request header from
 * equals Y; otherwise the status is set to 403 and a failed result is returned in place of the
 * method's value.
 */
package com.pelvaren.common.oauth.aspect;

import com.pelvaren.common.core.entity.ResultRespone;

import javax.servlet.http.HttpServletResponse;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * {@code @innerCall} 接口只放行带内部调用请求头 {@code from: Y} 的请求，其余返回 403。
 * 不抛异常：GlobalResponse 会把任何异常变成 500。
 */
@Aspect
@Component
public class InnerCallAspect {

    /**
     * Header name and value callers must send; the comparison is case-sensitive, so "y" is
     * refused.
     */
    public static final String HEADER = "from";

    public static final String HEADER_VALUE = "Y";

    @Around("@annotation(com.pelvaren.common.oauth.auth.innerCall)")
    public Object around(ProceedingJoinPoint point) throws Throwable {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        if (HEADER_VALUE.equals(attributes.getRequest().getHeader(HEADER))) {
            return point.proceed();
        }
        // The response can be null when the attributes hold none; the failed body is returned
        // either way.
        HttpServletResponse response = attributes.getResponse();
        if (response != null) {
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        }
        return ResultRespone.failed("仅限内部调用");
    }
}
