/*
 * RequestException with an extra authErrorCode. Three constructors mirror the parent's and set
 * authErrorCode to -1, while the (message, authErrorCode) one stores the given code and sets
 * status and CE_CODE to -1.
 */
package ru.pelraro.cloud.net.exceptions;

public class CloudAuthenticationException extends RequestException {

    private final int authErrorCode;

    public CloudAuthenticationException(String message, int statusCode, int CE_CODE) {
        super(message, statusCode, CE_CODE);
        authErrorCode = -1;
    }

    public int getAuthErrorCode() {
        return authErrorCode;
    }

    public CloudAuthenticationException(String message, int statusCode, int CE_CODE, String objectName) {
        super(message, statusCode, CE_CODE, objectName);
        authErrorCode = -1;
    }

    /**
     * Copies status, CE_CODE and objectName from the given exception and keeps it as the cause.
     */
    public CloudAuthenticationException(RequestException authFailException) {
        super(authFailException);
        authErrorCode = -1;
    }

    public CloudAuthenticationException(String message, int authErrorCode) {
        super(message, -1, -1);
        this.authErrorCode = authErrorCode;
    }
}
