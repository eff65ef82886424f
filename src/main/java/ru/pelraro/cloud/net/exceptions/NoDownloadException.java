/*
 * Checked exception whose four constructors pass message and cause straight to Exception, adding
 * no state.
 */
package ru.pelraro.cloud.net.exceptions;

public class NoDownloadException extends Exception {
	public NoDownloadException() {
	}

	public NoDownloadException(String message) {
		super(message);
	}

	public NoDownloadException(String message, Throwable cause) {
		super(message, cause);
	}

	public NoDownloadException(Throwable cause) {
		super(cause);
	}
}
