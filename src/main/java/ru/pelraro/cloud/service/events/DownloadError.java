/*
 * Immutable event holding one Exception, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

/**
 * Ошибка загрузки.
 */
public class DownloadError {
	public final Exception error;

	public DownloadError(Exception error) {
		this.error = error;
	}
}
