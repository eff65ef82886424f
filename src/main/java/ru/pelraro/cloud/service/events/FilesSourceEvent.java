/*
 * Mirrors FilesResultEvent2 field for field: the list and source are final, while name and
 * exception can be changed after construction.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FilesSourceEvent {
	public final List<CloudFile> files;
	public final Object source;
	public String name;
	public Exception exception;

	public FilesSourceEvent(List<CloudFile> files, Object source, String name, Exception exception) {
		this.files = files;
		this.source = source;
		this.name = name;
		this.exception = exception;
	}
}
