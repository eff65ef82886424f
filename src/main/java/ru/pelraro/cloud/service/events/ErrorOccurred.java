/*
 * Immutable event wrapping a single Exception passed to its constructor.
 */
package ru.pelraro.cloud.service.events;

public class ErrorOccurred {
	public final Exception error;

	public ErrorOccurred(Exception error) {
		this.error = error;
	}
}
