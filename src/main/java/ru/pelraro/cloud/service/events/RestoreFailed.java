/*
 * Immutable event holding a list of FailedRestoreObject entries, an int count and a message. The
 * count is passed in separately and is not derived from the list size.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

import ru.pelraro.cloud.service.recyclebin.RestoreMultipleDeletedObjectsTask;

public class RestoreFailed {
	public final List<RestoreMultipleDeletedObjectsTask.FailedRestoreObject> failures;
	public final int count;
	public final String message;

	public RestoreFailed(List<RestoreMultipleDeletedObjectsTask.FailedRestoreObject> failures, int count, String message) {
		this.failures = failures;
		this.count = count;
		this.message = message;
	}
}
