/*
 * Immutable event wrapping one FolderCreateErrorData object, set in the constructor.
 */
package ru.pelraro.cloud.service.events;

import folder.request.FolderCreateErrorData;

public class ShareInfoEvent {
	public final FolderCreateErrorData info;

	public ShareInfoEvent(FolderCreateErrorData info) {
		this.info = info;
	}
}
