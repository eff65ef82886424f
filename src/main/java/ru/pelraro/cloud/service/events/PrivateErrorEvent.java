/*
 * Keeps one Exception in a private final field set by the constructor.
 */
package ru.pelraro.cloud.service.events;

public class PrivateErrorEvent {

	private final Exception exception;

	public PrivateErrorEvent(Exception exception) {
		this.exception = exception;
	}
}
