/*
 * Records a name, a path and a FileId together with an Exception, each kept in its own final
 * public field.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.fileid.FileId;

public class FileIdErrorEvent {
	public final String name;
	public final String path;
	public final FileId fileId;
	public final Exception exception;

	public FileIdErrorEvent( String name, String path, FileId fileId, Exception exception, Object error) {
		this.name = name;
		this.path = path;
		this.fileId = fileId;
		this.exception = exception;
	}
}
