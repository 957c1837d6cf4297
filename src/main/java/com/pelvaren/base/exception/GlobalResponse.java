/*
 * Turns exceptions raised while handling web requests into ResultRespone.failed bodies carrying
 * the exception message, with the HTTP status chosen by exception type. Spring picks the most
 * specific matching handler, so BusinessException, ConstraintViolationException and BindException
 * each get their own response, and Exception takes everything else.
 */
package com.pelvaren.base.exception;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelvaren.common.core.entity.ResultRespone;

import javax.validation.ConstraintViolationException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.BindException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常拦截
 **/
@Slf4j
@RestControllerAdvice
@AllArgsConstructor
public class GlobalResponse {

    private final ObjectMapper objectMapper;

    @ExceptionHandler(value = BusinessException.class)
    public ResponseEntity<ResultRespone> exceptionHandler(BusinessException e) {
        String message = e.getMessage();
        log.info(message, e);
        // Business failures answer 200 OK, so clients must read the failure from the body; they
        // are logged only at info level.
        return new ResponseEntity<>(ResultRespone.failed(message), HttpStatus.OK);
    }

    @ExceptionHandler(value = ConstraintViolationException.class)
    public ResponseEntity<ResultRespone> constraintViolationExceptionHandler (ConstraintViolationException e) {
        String message = e.getMessage();
        log.error(message, e);
        // Validation failures answer 400 with the violation text.
        return new ResponseEntity<>(ResultRespone.failed(message), HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(value = BindException.class)
    public ResponseEntity<ResultRespone> bindExceptionHandler (BindException e) {
        String message = e.getMessage();
        log.error(message, e);
        // Request data binding failures also answer 400.
        return new ResponseEntity<>(ResultRespone.failed(message), HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(value = Exception.class)
    public ResponseEntity<ResultRespone> otherExceptionHandler(Exception e) {
        String message = e.getMessage();
        log.error(message, e);
        // Everything else answers 500; getMessage may be null, and that null goes to failed.
        return new ResponseEntity<>(ResultRespone.failed(message), HttpStatus.INTERNAL_SERVER_ERROR);
    }
}
