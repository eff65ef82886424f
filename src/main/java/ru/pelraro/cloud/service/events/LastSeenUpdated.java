package ru.pelraro.cloud.service.events;

/**
 * The time field is mutable after construction.
 */
public class LastSeenUpdated {
	public long time;

	public LastSeenUpdated(long time) {
		this.time = time;
	}
}
