/*
 * Holds a CloudFile list and a source object that are fixed, plus a name and an Exception that
 * stay public and reassignable after construction.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FilesResultEvent2 {
	public final List<CloudFile> files;
	public final Object source;
	public String name;
	public Exception exception;

	public FilesResultEvent2(List<CloudFile> files, Object source, String name, Exception exception) {
		this.files = files;
		this.source = source;
		this.name = name;
		this.exception = exception;
	}
}
