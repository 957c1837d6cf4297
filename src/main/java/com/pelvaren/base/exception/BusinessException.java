/*
 * An unchecked exception that carries a numeric return code and a description. The description
 * also becomes the exception message, so getMessage() and getMsgDes() return the same text.
 */
package com.pelvaren.base.exception;

import lombok.Getter;

/**
 * 业务异常，带返回码与描述
 */
@Getter
public class BusinessException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Integer retCd;
    private final String msgDes;

    public BusinessException(Integer retCd, String msgDes) {
        super(msgDes);
        this.retCd = retCd;
        this.msgDes = msgDes;
    }
}
