/*
 * Immutable event wrapping a single Exception passed to its constructor.
 */
package ru.pelraro.cloud.service.events;

public class RequestFailed {
	public final Exception error;

	public RequestFailed(Exception error) {
		this.error = error;
	}
}
