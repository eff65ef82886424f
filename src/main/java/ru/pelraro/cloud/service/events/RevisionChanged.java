/*
 * Immutable event pairing a path with a BaseRevision; both fields are final and set once.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class RevisionChanged {
	public final String path;
	public final BaseRevision revision;

	public RevisionChanged(String path, BaseRevision revision) {
		this.path = path;
		this.revision = revision;
	}
}
