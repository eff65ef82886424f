/*
 * Immutable event holding a login string and an Exception; the constructor takes login first.
 */
package ru.pelraro.cloud.service.events;

public class On$Login$Failed {
	public final Exception error;
	public final String login;

	public On$Login$Failed(String login, Exception error) {
		this.login = login;
		this.error = error;
	}
}
