/*
 * Immutable event wrapping a single Exception passed to its constructor.
 */
package ru.pelraro.cloud.service.events;

public class DeleteFailed {
	public final Exception error;

	public DeleteFailed(Exception error) {
		this.error = error;
	}
}
