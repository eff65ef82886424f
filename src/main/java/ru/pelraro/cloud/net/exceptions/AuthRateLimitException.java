/*
 * Auth exception with a fixed message, status 200 and CE_CODE 0, plus the retryAfter value the
 * thrower passes in.
 */
package ru.pelraro.cloud.net.exceptions;

public class AuthRateLimitException extends AuthTsaRequestException {
    public final long retryAfter;

    public AuthRateLimitException(String authCode, long retryAfter) {
        super(authCode, "sms send timeout", 200, 0);
        this.retryAfter = retryAfter;
    }
}
