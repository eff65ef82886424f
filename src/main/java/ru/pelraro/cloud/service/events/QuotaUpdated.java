/*
 * Event with one public, mutable long bytesUsed value.
 */
package ru.pelraro.cloud.service.events;

public class QuotaUpdated {
	public long bytesUsed;

	public QuotaUpdated(long bytesUsed) {
		this.bytesUsed = bytesUsed;
	}
}
