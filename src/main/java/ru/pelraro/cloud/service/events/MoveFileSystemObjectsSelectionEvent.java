package ru.pelraro.cloud.service.events;

public class MoveFileSystemObjectsSelectionEvent {
    public final long contentHash;
    public final String from;
    public final String to;

    public MoveFileSystemObjectsSelectionEvent(long contentHash, String from, String to) {
        this.contentHash = contentHash;
        this.from = from;
        this.to = to;
    }
}
