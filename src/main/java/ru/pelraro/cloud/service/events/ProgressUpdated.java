/*
 * Event with one public, mutable long progress value.
 */
package ru.pelraro.cloud.service.events;

public class ProgressUpdated {
	public long progress;

	public ProgressUpdated(long progress) {
		this.progress = progress;
	}
}
