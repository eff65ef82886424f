/*
 * Final class wrapping one String name, so it cannot be subclassed.
 */
package ru.pelraro.cloud.service.events;

final public class NameEvent2 {
	public final String name;

	public NameEvent2(String name) {
		this.name = name;
	}
}
