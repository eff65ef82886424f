package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.utils.TimeValidator;

/**
 * Ties ValueEvent2 to a TimeRecord; it is final, so it cannot be extended.
 */
public final class ResultEvent extends ValueEvent2<TimeValidator.TimeRecord> {
	public ResultEvent(TimeValidator.TimeRecord data) {
		super(data);
	}
}
