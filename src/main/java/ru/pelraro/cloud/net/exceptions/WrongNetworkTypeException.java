/*
 * RequestException built from a message alone, with status and CE_CODE both 0.
 */
package ru.pelraro.cloud.net.exceptions;

public class WrongNetworkTypeException extends RequestException {

    public WrongNetworkTypeException(String message) {
        super(message, 0, 0);
    }
}
