/*
 * Immutable event holding one string id, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class FolderCreated {
	public final String id;

	public FolderCreated(String id) {
		this.id = id;
	}
}
