/*
 * Unchecked exception that carries a business error message up to the caller.
 */
package com.alrania.base.exception;

/**
 * 业务异常
 */
public class ApplicationException extends RuntimeException {

    public ApplicationException(String message) {
        super(message);
    }
}
