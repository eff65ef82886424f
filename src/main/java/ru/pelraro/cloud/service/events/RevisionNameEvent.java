/*
 * Pairs a BaseRevision with a name, like RevisionEvent but without its boolean field.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class RevisionNameEvent {
	public final BaseRevision revision;
	public final String name;

	public RevisionNameEvent(BaseRevision revision, String name) {
		this.revision = revision;
		this.name = name;
	}

}
