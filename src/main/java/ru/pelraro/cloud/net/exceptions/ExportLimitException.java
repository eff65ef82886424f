/*
 * RequestException with status 0 and CE_CODE fixed at 15, built with or without an objectName.
 */
package ru.pelraro.cloud.net.exceptions;

public class ExportLimitException extends RequestException {

    public ExportLimitException(String message, String objectName) {
        super(message, 0, 15, objectName);
    }

    public ExportLimitException(String message) {
        super(message, 0, 15);
    }

}
