/*
 * Immutable event pairing a long timestamp with an Exception, both final.
 */
package ru.pelraro.cloud.service.events;

public class TimedFailure {
	public final long timestamp;
	public final Exception error;

	public TimedFailure(long timestamp, Exception error) {
		this.timestamp = timestamp;
		this.error = error;
	}
}
