package ru.pelraro.cloud.service.events;

/** A failed rename or move: the request id, parent folder, source and target paths and the error. */
public class FolderSelectedEvent {
    public final int requestId;
    public final String parentPath;
    public final String sourcePath;
    public final String targetPath;
    public final Exception error;

    public FolderSelectedEvent(int requestId, String parentPath, String sourcePath, String targetPath, Exception error) {
        this.requestId = requestId;
        this.parentPath = parentPath;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.error = error;
    }
}
