/*
 * Immutable event pairing a path string with an Exception, both final.
 */
package ru.pelraro.cloud.service.events;

public class ExportFailed {
	public final String path;
	public final Exception error;
	public ExportFailed(String path, Exception error){
		this.path = path;
		this.error = error;
	}
}
