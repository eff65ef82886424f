/*
 * RequestException built from a message alone, with status and CE_CODE both 0.
 */
package ru.pelraro.cloud.net.exceptions;

public class ClientMustBeUpdatedException extends RequestException {

	private static final long serialVersionUID = 1L;

	public ClientMustBeUpdatedException(String message) {
		super(message, 0, 0);
	}

}
