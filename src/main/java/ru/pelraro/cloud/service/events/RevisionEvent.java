/*
 * Groups a BaseRevision with a String name and a boolean, all final public fields set together.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class RevisionEvent {
	public final BaseRevision revision;
	public final String name;
	public final boolean flag;

	public RevisionEvent(BaseRevision revision, String name, boolean flag) {
		this.revision = revision;
		this.name = name;
		this.flag = flag;
	}
}
