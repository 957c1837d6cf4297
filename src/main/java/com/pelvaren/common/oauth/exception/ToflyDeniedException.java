/*
 * Unchecked exception carrying only a message, used to refuse a business operation.
 */
package com.pelvaren.common.oauth.exception;

/**
 * 业务拒绝异常
 */
public class ToflyDeniedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ToflyDeniedException(String message) {
        super(message);
    }
}
