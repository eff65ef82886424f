package ru.pelraro.auth.sdk;

public interface Analytics {
	/**
	 * Tells the tracking calls which of the two authorization paths raised the event.
	 */
	enum Type {
		/** авторизация через web-вью */
		WEB,
		/** авторизация через приложение */
		APP
	}

	/**
	 * Авторизация была запущена.
	 */
	void trackAuthStarted(Type type);

	/**
	 * Авторизация была успешно завершена.
	 */
	void trackAuthSucceeded(Type type);

	/**
	 * Авторизация была завершена с ошибкой.
	 */
	void trackAuthFailed(Type type, String code);
}
