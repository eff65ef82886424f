/*
 * Immutable event pairing a path string with an Exception, both final.
 */
package ru.pelraro.cloud.service.events;

public class UploadFailed {
	public final String path;
	public final Exception error;

	public UploadFailed(String path, Exception error) {
		this.path = path;
		this.error = error;
	}
}
