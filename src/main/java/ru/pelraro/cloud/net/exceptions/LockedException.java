/*
 * RequestException with no fields of its own. Its constructors forward message, status, CE_CODE
 * and objectName, or wrap another RequestException, copying its codes and keeping it as the cause.
 */
package ru.pelraro.cloud.net.exceptions;

public class LockedException extends RequestException {

    public LockedException(String message, int statusCode, int CE_CODE) {
        super(message, statusCode, CE_CODE);
    }

    public LockedException(String message, int statusCode, int CE_CODE, String objectName) {
        super(message, statusCode, CE_CODE, objectName);
    }

    public LockedException(RequestException authFailException) {
        super(authFailException);
    }

}
