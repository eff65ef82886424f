/*
 * Holds a String text in a non-final public field, so it can change.
 */
package ru.pelraro.cloud.service.events;

public class MutableTextEvent {
	public String text;

	public MutableTextEvent(String text) {
		this.text = text;
	}
}
