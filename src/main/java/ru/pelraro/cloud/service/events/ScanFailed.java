/*
 * Immutable event wrapping a single Exception passed to its constructor.
 */
package ru.pelraro.cloud.service.events;

public class ScanFailed {
	public final Exception error;

	public ScanFailed(Exception error) {
		this.error = error;
	}
}
