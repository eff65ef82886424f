/*
 * Typed ValueEvent2 whose value field holds a TimeValidator.TimeRecord passed to super.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.utils.TimeValidator;

public final class DetailsEvent extends ValueEvent2<TimeValidator.TimeRecord> {
	public DetailsEvent(TimeValidator.TimeRecord details) {
		super(details);
	}
}
