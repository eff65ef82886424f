/*
 * Holds a String name in a public field that receivers can reassign.
 */
package ru.pelraro.cloud.service.events;

public class MutableNameEvent {
	public String name;

	public MutableNameEvent(String name) {
		this.name = name;
	}
}
