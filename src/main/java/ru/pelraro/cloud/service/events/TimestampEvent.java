/*
 * Immutable event with one long timestamp and an empty nested Meta type.
 */
package ru.pelraro.cloud.service.events;

public class TimestampEvent {
	public final long timestamp;

	public TimestampEvent(long timestamp) {
		this.timestamp = timestamp;
	}

	public static class Meta {
	}
}
