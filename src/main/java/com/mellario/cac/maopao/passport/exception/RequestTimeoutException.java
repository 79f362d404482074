/*
 * Unchecked exception for a request that timed out; it can be built empty or with a message and
 * cause.
 */
package com.mellario.cac.maopao.passport.exception;

/**
 * 请求超时异常
 * 
 */
public class RequestTimeoutException extends RuntimeException {
    public RequestTimeoutException() {
    }

    public RequestTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
