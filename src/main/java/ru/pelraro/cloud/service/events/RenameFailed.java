/*
 * Immutable event with an id, a name and an Exception; the constructor takes them in id, name,
 * error order.
 */
package ru.pelraro.cloud.service.events;

public class RenameFailed {
	public final Exception error;
	public final String id;
	public final String name;

	public RenameFailed(String id, String name, Exception error) {
		this.id = id;
		this.name = name;
		this.error = error;
	}
}
