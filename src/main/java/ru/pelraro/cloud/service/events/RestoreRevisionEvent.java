package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

/** Asks the service to unmount a shared folder; handled as a {@link RevisionEvent}. */
public class RestoreRevisionEvent extends RevisionEvent {
    public RestoreRevisionEvent(BaseRevision revision, String timestamp, boolean flag) {
        super(revision, timestamp, flag);
    }
}
