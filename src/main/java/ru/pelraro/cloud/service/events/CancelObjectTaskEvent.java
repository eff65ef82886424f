package ru.pelraro.cloud.service.events;

public class CancelObjectTaskEvent {
    public final long contentHash;

    public CancelObjectTaskEvent(long contentHash) {
        this.contentHash = contentHash;
    }
}
