/*
 * Immutable event holding one folderId string, set once in the constructor.
 */
package ru.pelraro.cloud.service.events;

public class FolderOpened {
	public final String folderId;

	public FolderOpened(String folderId) {
		this.folderId = folderId;
	}
}
