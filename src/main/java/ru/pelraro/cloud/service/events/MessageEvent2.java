/*
 * Wraps a single String message, assigned once by the constructor.
 */
package ru.pelraro.cloud.service.events;

public class MessageEvent2 {
	public final String message;
	
	public MessageEvent2(String message) {
		this.message = message;
	}
}
