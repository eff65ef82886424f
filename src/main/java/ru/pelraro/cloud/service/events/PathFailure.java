/*
 * Immutable event pairing a path string with an Exception, both final.
 */
package ru.pelraro.cloud.service.events;

public class PathFailure {
	public final String path;
	public final Exception error;

	public PathFailure(String path, Exception error) {
		this.path = path;
		this.error = error;
	}
}
