package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;

public class RestoreRevisionEvent {
    public final BaseRevision revision;
    public final String timestamp;
    public final boolean flag;

    public RestoreRevisionEvent(BaseRevision revision, String timestamp, boolean flag) {
        this.revision = revision;
        this.timestamp = timestamp;
        this.flag = flag;
    }
}
