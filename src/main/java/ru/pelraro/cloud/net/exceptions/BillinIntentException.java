/*
 * RequestException built from a message and an HTTP status, always with subcode -1.
 */
package ru.pelraro.cloud.net.exceptions;

public class BillinIntentException extends RequestException {

    public BillinIntentException(String message, int httpStatusCode, String processedCode, String encodeCode) {
        super(message, httpStatusCode, -1);
    }
}
