/*
 * Mutable box around one long, read and written through its public field.
 */
package ru.pelraro.cloud.utils;

public final class LongHolder {
	public long value;

	public LongHolder(long value) {
		this.value = value;
	}
}
