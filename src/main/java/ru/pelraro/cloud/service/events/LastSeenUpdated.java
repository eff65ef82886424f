/*
 * Mutable event holding a long time and an optional trigger string.
 */
package ru.pelraro.cloud.service.events;

public class LastSeenUpdated {
	public long time;

	public String trigger;

	/**
	 * With this constructor trigger stays null.
	 */
	public LastSeenUpdated(long time) {
		this.time = time;
	}

	public LastSeenUpdated(long time, String trigger) {
		this.time = time;
		this.trigger = trigger;
	}
}
