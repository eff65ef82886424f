package ru.pelraro.cloud.service.events;

/** A finished move: object type or request id, the parent folder, the old and new full paths and the resulting revision or path. */
public class FolderUpdatedEvent {
    public final int objectType;
    public final String parentPath;
    public final String from;
    public final String to;
    public final String path;

    public FolderUpdatedEvent(int objectType, String parentPath, String from, String to, String path) {
        this.objectType = objectType;
        this.parentPath = parentPath;
        this.from = from;
        this.to = to;
        this.path = path;
    }
}
