package ru.pelraro.cloud.service.events;

/** Asks the service to delete one file. */
public class DeleteFileEvent {
    public final String path;
    public final boolean fileName;
    public final android.os.Bundle parentFolder;
    public final boolean silent;

    public DeleteFileEvent(String path, boolean fileName, android.os.Bundle parentFolder, boolean silent) {
        this.path = path;
        this.fileName = fileName;
        this.parentFolder = parentFolder;
        this.silent = silent;
    }
}
