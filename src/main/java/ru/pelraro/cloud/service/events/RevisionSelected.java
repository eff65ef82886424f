/*
 * Immutable event wrapping one BaseRevision reference passed to its constructor.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class RevisionSelected {
	public final BaseRevision revision;
	public RevisionSelected(BaseRevision revision)
	{
		this.revision = revision;
	}

}
