/*
 * Immutable event holding a long size together with a name and a path.
 */
package ru.pelraro.cloud.service.events;

public class FileDownloaded2 {
	public final long size;
	public final String name;
	public final String path;

	public FileDownloaded2(long size, String name, String path) {
		this.size = size;
		this.name = name;
		this.path = path;
	}
}
