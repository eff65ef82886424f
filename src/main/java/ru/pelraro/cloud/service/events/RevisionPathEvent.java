package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class RevisionPathEvent {
    public final BaseRevision revision;
    public final String path;

    public RevisionPathEvent(BaseRevision revision, String path) {
        this.revision = revision;
        this.path = path;
    }
}
