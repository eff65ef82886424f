/*
 * Wraps a single Exception in a public final field named error.
 */
package ru.pelraro.cloud.service.events;

public class ErrorEvent2 {
	public final Exception error;
	
	public ErrorEvent2(Exception error) {
		this.error = error;
	}
}
