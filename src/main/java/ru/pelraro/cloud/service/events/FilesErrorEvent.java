/*
 * Pairs a list of CloudFile objects with one Exception; the list reference is kept exactly as
 * passed in.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.models.snapshot.CloudFile;

public class FilesErrorEvent {

	public final List<CloudFile> files;
	public final Exception exception;
	
	public FilesErrorEvent(List<CloudFile> files, Exception exception) {
		this.files = files;
		this.exception = exception;
	}
}
