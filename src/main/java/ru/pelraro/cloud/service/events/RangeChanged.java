/*
 * Immutable event holding long start and end values, stored as given.
 */
package ru.pelraro.cloud.service.events;

public class RangeChanged {
	public final long start;
	public final long end;

	public RangeChanged(long start, long end) {
		this.start = start;
		this.end = end;
	}
}
