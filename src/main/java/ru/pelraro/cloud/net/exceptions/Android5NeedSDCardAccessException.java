/*
 * RequestException with status and CE_CODE both 0 that keeps the sdCardPath given by the thrower
 * next to the message.
 */
package ru.pelraro.cloud.net.exceptions;

public class Android5NeedSDCardAccessException extends RequestException {

	public final String sdCardPath;

	public Android5NeedSDCardAccessException(String message, String sdCardPath) {
		super(message, 0, 0);
		this.sdCardPath = sdCardPath;
	}
}
