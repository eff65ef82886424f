/*
 * Holds two Strings, first and second, in final public fields set together.
 */
package ru.pelraro.cloud.service.events;

public class TextPairEvent {
	public final String first;
	public final String second;

	public TextPairEvent(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
