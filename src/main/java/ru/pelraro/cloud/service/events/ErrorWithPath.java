/*
 * Immutable event pairing a path string with an Exception; both fields are final.
 */
package ru.pelraro.cloud.service.events;

/**
 * Возвращает ошибку, содержащую путь запроса
 */

public class ErrorWithPath {
	public final String path;
	public final Exception error;

	public ErrorWithPath(String path, Exception error) {
		this.path = path;
		this.error = error;
	}
}
