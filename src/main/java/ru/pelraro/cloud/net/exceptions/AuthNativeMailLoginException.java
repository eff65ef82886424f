/*
 * RequestException built from a message alone, with status and CE_CODE both set to -1.
 */
package ru.pelraro.cloud.net.exceptions;

public class AuthNativeMailLoginException extends RequestException {
    public AuthNativeMailLoginException(String message) {
        super(message, -1, -1);
    }
}
