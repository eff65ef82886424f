/*
 * NetworkException subtype built from a message; its originalException stays null.
 */
package ru.pelraro.cloud.net.exceptions;

public class NoNetworkException extends NetworkException {
	public NoNetworkException(String message) {
		super(message);
	}
}
