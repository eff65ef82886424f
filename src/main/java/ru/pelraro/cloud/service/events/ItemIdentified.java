/*
 * Immutable event pairing a long id with a name string, both final.
 */
package ru.pelraro.cloud.service.events;

public class ItemIdentified {
	public final long id;
	public final String name;

	public ItemIdentified(long id, String name) {
		this.id = id;
		this.name = name;
	}
}
