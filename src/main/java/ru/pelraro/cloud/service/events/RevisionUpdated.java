/*
 * Immutable event holding an isNew flag, a UInteger64 revision and a long timestamp; the
 * constructor takes isNew first.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.utils.UInteger64;

public class RevisionUpdated {
	public final UInteger64 revision;
	public final long timestamp;
	public final boolean isNew;

	public RevisionUpdated(boolean isNew, UInteger64 revision, long timestamp) {
		this.isNew = isNew;
		this.revision = revision;
		this.timestamp = timestamp;
	}
}
