/*
 * RequestException that adds infectedCount. Its three constructors mirror RequestException's
 * message, objectName and wrapping forms, and each stores the given count.
 */
package ru.pelraro.cloud.net.exceptions;

public class InfectedAvailableException extends RequestException {

    /**
     * The number of infected files
     */
    public final int infectedCount;

    public InfectedAvailableException(String message, int statusCode, int CE_CODE, int infectedCount) {
        super(message, statusCode, CE_CODE);
        this.infectedCount = infectedCount;
    }

    public InfectedAvailableException(String message, int statusCode, int CE_CODE, String objectName, int infectedCount) {
        super(message, statusCode, CE_CODE, objectName);
        this.infectedCount = infectedCount;
    }

    /**
     * Copies status, CE_CODE and objectName from the given exception and keeps it as the cause.
     */
    public InfectedAvailableException(RequestException authFailException, int infectedCount) {
        super(authFailException);
        this.infectedCount = infectedCount;
    }
}
