/*
 * Immutable event holding a UInteger64 size and an int count, both final.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.utils.UInteger64;

public class SizeReport {
	public final UInteger64 size;
	public final int count;

	public SizeReport(UInteger64 size, int count) {
		this.size = size;
		this.count = count;
	}
}
