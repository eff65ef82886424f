/*
 * Immutable event holding album and tag strings, both set once.
 */
package ru.pelraro.cloud.service.events;

public class TagAdded {
	public final String album;
	public final String tag;

	public TagAdded(String album, String tag) {
		this.album = album;
		this.tag = tag;
	}
}
