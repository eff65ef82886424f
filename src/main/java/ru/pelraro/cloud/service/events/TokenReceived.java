/*
 * Immutable event holding one token string, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class TokenReceived {
	public final String token;

	public TokenReceived(String token) {
		this.token = token;
	}
}
