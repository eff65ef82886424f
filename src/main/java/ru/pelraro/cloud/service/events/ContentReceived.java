/*
 * Immutable event carrying a name, a byte array and an isEncrypted flag; the array reference is
 * shared, so its contents stay mutable.
 */
package ru.pelraro.cloud.service.events;

public class ContentReceived {
	public final byte[] data;
	public final boolean isEncrypted;
	public final String name;

	public ContentReceived(String name, byte[] data, boolean isEncrypted) {
		this.name = name;
		this.data = data;
		this.isEncrypted = isEncrypted;
	}
}
