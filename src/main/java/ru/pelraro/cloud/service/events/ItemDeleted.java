/*
 * Immutable event holding one long id, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class ItemDeleted {
	public final long id;

	public ItemDeleted(long id) {
		this.id = id;
	}
}
