package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

/** Asks the service to unshare a folder; handled as a {@link RevisionNameEvent}. */
public class RevisionPathEvent extends RevisionNameEvent {
    public RevisionPathEvent(BaseRevision revision, String path) {
        super(revision, path);
    }
}
