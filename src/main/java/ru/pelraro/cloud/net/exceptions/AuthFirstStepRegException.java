/*
 * Auth exception that forwards the caller's message together with a fixed text, 200 and 0.
 */
package ru.pelraro.cloud.net.exceptions;

public class AuthFirstStepRegException extends AuthTsaRequestException {
    public AuthFirstStepRegException(String message) {
        super(message, "username password check required to authentificate user", 200, 0);
    }
}
