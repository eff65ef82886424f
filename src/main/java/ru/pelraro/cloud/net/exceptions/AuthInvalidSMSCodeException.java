/*
 * Auth exception that forwards the path with a fixed text, 200 and 0, and keeps the given smsCode
 * in a public field.
 */
package ru.pelraro.cloud.net.exceptions;

public class AuthInvalidSMSCodeException extends AuthTsaRequestException {

    public final String smsCode;

    public AuthInvalidSMSCodeException(String path, String smsCode) {
        super(path, "sms send timeout", 200, 0);
        this.smsCode = smsCode;
    }
}
