package ru.pelraro.cloud.service.events;

/** Asks the service to delete a folder. */
public class DeleteFolderEvent {
    public final String folderPath;
    public final boolean recursive;
    public final boolean shared;
    public final boolean mounted;
    public final boolean silent;

    public DeleteFolderEvent(String folderPath, boolean recursive, boolean shared, boolean mounted, boolean silent) {
        this.folderPath = folderPath;
        this.recursive = recursive;
        this.shared = shared;
        this.mounted = mounted;
        this.silent = silent;
    }
}
