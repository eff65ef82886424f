/*
 * Immutable event holding one message string, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class MessageShown {
	public final String message;

	public MessageShown(String message) {
		this.message = message;

	}
}
