/*
 * RequestException with status 0 and CE_CODE 6 that also keeps the directory path in a final
 * field.
 */
package ru.pelraro.cloud.net.exceptions;

/**
 * Directory is not empty
 */
public class NotEmptyException extends RequestException {

	private static final long serialVersionUID = 1L;
	public final String path;

	public NotEmptyException(String message, String path) {
		super(message, 0, 6);
		this.path = path;
	}

}
