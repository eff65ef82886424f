package ru.pelraro.cloud.service.network.tasks.delete;

import java.io.Serializable;

/**
 * A delete of the items selected in one folder. The selection id also names the delete task
 * (taskId, timestamp); the item count is files plus folders.
 */
public class SelectionDeleteState extends DeleteState<Long> implements Serializable {
    public final long selectionId;
    public final long taskId;
    public final long timestamp;
    public final String folderPath;
    public final int filesCount;
    public final int foldersCount;
    public final boolean needsMountCheck;

    public SelectionDeleteState(long selectionId, String folderPath, int filesCount, int foldersCount) {
        this.selectionId = selectionId;
        this.taskId = selectionId;
        this.timestamp = selectionId;
        this.folderPath = folderPath;
        this.filesCount = filesCount;
        this.foldersCount = foldersCount;
        this.needsMountCheck = folderPath != null;
    }

    @Override
    public int getItemsCount() {
        return filesCount + foldersCount;
    }
}
