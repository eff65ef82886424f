/*
 * RequestException variant whose one-argument constructor uses the cloud path as the message, with
 * status 200 and CE_CODE 4, the value FileExistsException also uses.
 */
package ru.pelraro.cloud.net.exceptions;

public class VeExistsException extends RequestException {
    public VeExistsException(String s, int statusCode, int CE_CODE, String objectName) {
        super(s, statusCode, CE_CODE, objectName);
    }

    public VeExistsException(String cloudPath) {
        super(cloudPath, 200, 4);
    }

    public VeExistsException(RequestException authFailException) {
        super(authFailException);
    }
}
