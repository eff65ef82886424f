/*
 * Holds an int code, an int attempt, a Class<?> type and an optional list of exceptions in final
 * public fields.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

public class RetryEvent {
	public final int code;
	public final int attempt;
	public final Class<?> type;
	public final List<Exception> exceptions;

	public RetryEvent(int code, int attempt, Class<?> type) {
		// Passes null for the exception list, so readers must check exceptions for null when this
		// constructor was used.
		this(code, attempt, type, null);
	}

	public RetryEvent(int code, int attempt, Class<?> type, List<Exception> exceptions) {
		this.code = code;
		this.attempt = attempt;
		this.type = type;
		this.exceptions = exceptions;
	}
}
