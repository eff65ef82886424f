package ru.pelraro.cloud.net.exceptions;

/**
 * The API answered with an error; checked, so request code declares it.
 */
public class ApiException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}
}
