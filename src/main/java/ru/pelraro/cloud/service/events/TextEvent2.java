/*
 * Wraps one String text in a final public field, unlike MutableTextEvent.
 */
package ru.pelraro.cloud.service.events;

public class TextEvent2 {
	public final String text;
	
	public TextEvent2(String text) {
		this.text = text;
	}
}
