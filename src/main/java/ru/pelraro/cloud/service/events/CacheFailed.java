/*
 * Immutable event wrapping a single Exception passed to its constructor.
 */
package ru.pelraro.cloud.service.events;

public class CacheFailed {
	public final Exception error;

	public CacheFailed(Exception error) {
		this.error = error;
	}
}
