/*
 * Extends FlagEvent with an int code and the Exception that goes with it.
 */
package ru.pelraro.cloud.service.events;

public class FailureEvent2 extends FlagEvent {

	public final int code;
	public final Exception exception;
	
	public FailureEvent2(int code, Exception exception) {
		this.code = code;
		this.exception = exception;
	}

}
