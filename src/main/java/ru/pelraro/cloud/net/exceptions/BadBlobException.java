/*
 * RequestException subtype with no state of its own; both constructors pass message, status,
 * CE_CODE and the optional objectName straight to the parent.
 */
package ru.pelraro.cloud.net.exceptions;

public class BadBlobException extends RequestException {

	private static final long serialVersionUID = 1L;

	public BadBlobException(String message, int statusCode, int CE_CODE, String objectName) {
		super(message, statusCode, CE_CODE, objectName);
	}

	public BadBlobException(String message, int statusCode, int CE_CODE) {
		super(message, statusCode, CE_CODE);
	}

}
