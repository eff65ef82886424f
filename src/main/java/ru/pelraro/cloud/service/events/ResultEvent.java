package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.utils.TimeValidator;

/**
 * Ties ValueEvent2 to SyncDetails; it is final, so it cannot be extended.
 */
public final class ResultEvent extends ValueEvent2<TimeValidator.SyncDetails> {
	public ResultEvent(TimeValidator.SyncDetails data) {
		super(data);
	}
}
