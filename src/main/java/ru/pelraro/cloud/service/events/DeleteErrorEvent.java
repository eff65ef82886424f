package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;

/** A failed delete: the state of the whole delete, the failed item (its id or CloudFile), whether it is a folder, its path and the error. */
public class DeleteErrorEvent {
    public final DeleteState state;
    public final Object itemId;
    public final Object data;
    public final boolean isFolder;
    public final boolean refreshQuota;
    public final String path;
    public final String name;
    public final String failedPath;
    public final Exception error;
    public final Exception failReason;

    public DeleteErrorEvent(DeleteState state, Object itemId, boolean isFolder, String path, Exception error) {
        this.state = state;
        this.itemId = itemId;
        this.data = itemId;
        this.isFolder = isFolder;
        this.refreshQuota = isFolder;
        this.path = path;
        this.name = path;
        this.failedPath = path;
        this.error = error;
        this.failReason = error;
    }
}
