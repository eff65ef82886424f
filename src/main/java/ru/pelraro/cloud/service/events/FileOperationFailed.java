/*
 * Immutable event carrying a string id, a path and an Exception, each final.
 */
package ru.pelraro.cloud.service.events;

public class FileOperationFailed {
	public final String id;
	public final String path;
	public final Exception error;

	public FileOperationFailed(String id, String path, Exception error) {
		this.id = id;
		this.path = path;
		this.error = error;
	}
}
