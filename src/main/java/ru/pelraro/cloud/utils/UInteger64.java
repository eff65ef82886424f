/*
 * Holds 64 bits in a long and reads them as unsigned for double, float and String output;
 * intValue, longValue, equals and hashCode use the raw bits.
 */
package ru.pelraro.cloud.utils;

import java.nio.ByteBuffer;

public class UInteger64 extends Number {
	private static final long serialVersionUID = 1L;
	private long value;

	public UInteger64(final byte[]b) throws IllegalArgumentException {
		if (b.length != 8) {
			throw new IllegalArgumentException("Wrong input byte array size = " + b.length);
		}
		// ByteBuffer is big-endian by default, so b[0] is the most significant byte.
		ByteBuffer buf = ByteBuffer.wrap(b);
		value = buf.getLong();
	}

	public UInteger64(final long value) {
		this.value = value;
	}

	@Override
	public double doubleValue() {
		return value >= 0 ? value : ((value >>> 1) | (value & 1)) * 2.0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof UInteger64) {
			UInteger64 o = (UInteger64) obj;
			return value == o.value;
		}
		return false;
	}

	@Override
	public float floatValue() {
		return (float) doubleValue();
	}

	@Override
	public int hashCode() {
		return 17 * 31 + (int) (value ^ (value >>> 32));
	}

	@Override
	public int intValue() {
		return (int) value;
	}

	@Override
	public long longValue() {
		return value;
	}

	@Override
	public String toString() {
		if (value >= 0) {
			return String.valueOf(value);
		}
		// Unsigned division by 10 as (value >>> 1) / 5, with the remainder from wrapping
		// arithmetic; -1 gives 1844674407370955161 and 5.
		long quotient = (value >>> 1) / 5;
		long rem = value - quotient * 10;
		return String.valueOf(quotient) + rem;
	}
}
