/*
 * Immutable event wrapping a single Exception passed to its constructor.
 */
package ru.pelraro.cloud.service.events;

public class ConnectionFailed {
	public final Exception error;

	public ConnectionFailed(Exception error) {
		this.error = error;
	}
}
