/*
 * Wraps one String path in a public final field set once.
 */
package ru.pelraro.cloud.service.events;

public class PathEvent2 {
	public final String path;

	public PathEvent2(String path) {
		this.path = path;
	}
}
