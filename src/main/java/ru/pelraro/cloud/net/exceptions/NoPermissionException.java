/*
 * RequestException whose toString appends objectName on a separate line after the parent's text.
 */
package ru.pelraro.cloud.net.exceptions;

public class NoPermissionException extends RequestException {

	public NoPermissionException(String message, int statusCode, int CE_CODE) {
		super(message, statusCode, CE_CODE);
	}

    @Override
    public String toString() {
        return super.toString() + "\n" + objectName + "\n";
    }
}
