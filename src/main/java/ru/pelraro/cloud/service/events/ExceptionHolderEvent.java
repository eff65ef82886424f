/*
 * Holds one Exception, assigned only by the constructor and never reassigned.
 */
package ru.pelraro.cloud.service.events;

public class ExceptionHolderEvent {

	public final Exception exception;

	public ExceptionHolderEvent(Exception exception) {
		this.exception = exception;
	}

}
