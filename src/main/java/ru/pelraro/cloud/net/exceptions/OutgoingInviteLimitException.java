/*
 * RequestException with status 0 and CE_CODE fixed at 20, built with or without an objectName.
 */
package ru.pelraro.cloud.net.exceptions;

public class OutgoingInviteLimitException extends RequestException {

    public OutgoingInviteLimitException(String message, String objectName) {
        super(message, 0, 20, objectName);
    }

    public OutgoingInviteLimitException(String message) {
        super(message, 0, 20);
    }

}
