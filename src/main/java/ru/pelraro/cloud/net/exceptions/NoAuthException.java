/*
 * Unchecked exception built only from a detail message, with no extra state.
 */
package ru.pelraro.cloud.net.exceptions;

public class NoAuthException extends RuntimeException{

	public NoAuthException(String detailMessage) {
		super(detailMessage);
	}

}
