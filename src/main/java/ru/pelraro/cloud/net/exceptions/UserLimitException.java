/*
 * RequestException with status 0 and CE_CODE fixed at 19, built with or without an objectName.
 */
package ru.pelraro.cloud.net.exceptions;

public class UserLimitException extends RequestException {

    public UserLimitException(String message, String objectName) {
        super(message, 0, 19, objectName);
    }

    public UserLimitException(String message) {
        super(message, 0, 19);
    }

}
