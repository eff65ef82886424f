/*
 * Immutable event holding one string id, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class FileSaved {
	public final String id;

	public FileSaved(String id) {
		this.id = id;
	}
}
