/*
 * Checked exception whose four constructors hand message and cause to Exception without adding
 * state.
 */
package ru.pelraro.cloud.net.exceptions;

public class UserBlockedException extends Exception {
	public UserBlockedException() {
	}

	public UserBlockedException(String message) {
		super(message);
	}

	public UserBlockedException(String message, Throwable cause) {
		super(message, cause);
	}

	public UserBlockedException(Throwable cause) {
		super(cause);
	}
}
