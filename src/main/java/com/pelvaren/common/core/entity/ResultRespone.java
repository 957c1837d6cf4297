/*
 * Wraps every response in a code, a message and a result. The fields start with the SUCCESS code
 * and message, so a plain new instance already reports success. The failed factories replace the
 * code and message and leave result null.
 */
package com.pelvaren.common.core.entity;

import com.pelvaren.common.core.constant.ResponeStatus;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 统一返回结果
 */
@Data
@ApiModel
public class ResultRespone<T> {

    @ApiModelProperty(value = "状态码")
    private Integer code = ResponeStatus.SUCCESS.getCode();

    @ApiModelProperty(value = "提示信息")
    private String message = ResponeStatus.SUCCESS.getMessage();

    @ApiModelProperty(value = "返回数据")
    private T result;

    public static <T> ResultRespone<T> success() {
        return new ResultRespone<>();
    }

    public static <T> ResultRespone<T> success(T data) {
        ResultRespone<T> respone = new ResultRespone<>();
        respone.setResult(data);
        return respone;
    }

    public static <T> ResultRespone<T> success(T data, String msg) {
        // Starts from success(data), so the code stays 200 and only the message is replaced.
        ResultRespone<T> respone = success(data);
        respone.setMessage(msg);
        return respone;
    }

    public static <T> ResultRespone<T> failed() {
        // With no message, the failure text is "failed" and the code is 500.
        return failed(ResponeStatus.FAIL.getMessage());
    }

    public static <T> ResultRespone<T> failed(String msg) {
        ResultRespone<T> respone = new ResultRespone<>();
        respone.setCode(ResponeStatus.FAIL.getCode());
        respone.setMessage(msg);
        return respone;
    }
}
