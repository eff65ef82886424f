package ru.pelraro.cloud.service.events;

/** Asks the service to move one file. */
public class MoveFileEvent {
    public final int fileId;
    public final String sourcePath;
    public final String targetPath;
    public final boolean overwrite;

    public MoveFileEvent(int fileId, String sourcePath, String targetPath, boolean overwrite) {
        this.fileId = fileId;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.overwrite = overwrite;
    }
}
