/*
 * Final FailureEvent subclass that hands the Exception to the parent constructor and also keeps a
 * TimeRecord.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.utils.TimeValidator;

public final class ErrorWithDetails extends FailureEvent {
	public final TimeValidator.TimeRecord details;

	public ErrorWithDetails(Exception error, TimeValidator.TimeRecord details) {
		super(error);
		this.details = details;
	}
}
