/*
 * RequestException that tags a failure with an authCode string and can hold a cause set after
 * construction. Its three constructors mirror RequestException's and each stores authCode.
 */
package ru.pelraro.cloud.net.exceptions;

public class AuthTsaRequestException extends RequestException {

	public final String authCode;
    /**
     * Instance state read by getCause; stays null unless withCause is called.
     */
    private Throwable cause = null;

	public AuthTsaRequestException(String authCode, String message, int statusCode, int CE_CODE) {
		super(message, statusCode, CE_CODE);
		this.authCode = authCode;
	}

    /**
     * Stores the cause and returns this, so it can be chained as in throw new
     * AuthTsaRequestException(code, msg, 200, 0).withCause(e).
     */
    public AuthTsaRequestException withCause(Throwable cause) {
        this.cause = cause;
        return this;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }

	public AuthTsaRequestException(String authCode, String message, int statusCode, int CE_CODE, String objectName) {
		super(message, statusCode, CE_CODE, objectName);
		this.authCode = authCode;
	}

	public AuthTsaRequestException(String authCode, RequestException authFailException) {
		super(authFailException);
		this.authCode = authCode;
	}

}
