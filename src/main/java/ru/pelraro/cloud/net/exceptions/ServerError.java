/*
 * Unchecked exception holding a private int errorCode and no message.
 */
package ru.pelraro.cloud.net.exceptions;

public class ServerError extends RuntimeException {
	private int errorCode;

	public ServerError(int errorCode) {
		this.errorCode = errorCode;
	}
}
