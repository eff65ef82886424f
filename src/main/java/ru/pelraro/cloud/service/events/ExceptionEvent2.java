/*
 * Wraps a single Exception in a public final field set once.
 */
package ru.pelraro.cloud.service.events;

public class ExceptionEvent2 {
	public final Exception exception;
	
	public ExceptionEvent2(Exception exception) {
		this.exception = exception;
	}
}
