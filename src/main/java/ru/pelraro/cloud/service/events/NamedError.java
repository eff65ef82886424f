/*
 * Immutable event pairing a name string with an Exception, both final.
 */
package ru.pelraro.cloud.service.events;

public class NamedError {
	public final String name;
	public final Exception error;

	public NamedError(String name, Exception error) {
		this.name = name;
		this.error = error;
	}
}
