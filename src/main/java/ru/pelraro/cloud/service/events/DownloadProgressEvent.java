package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.models.snapshot.CloudFile;

/** Sticky progress of a multi-file download. */
public class DownloadProgressEvent {
    public final int taskId;
    public final String cloudPath;
    public final CloudFile file;
    public final int currFile;
    public final int filesTotal;
    public final int progress;
    public final long totalSize;

    public DownloadProgressEvent(int taskId, String cloudPath, CloudFile file, int currFile, int filesTotal, int progress, long totalSize) {
        this.taskId = taskId;
        this.cloudPath = cloudPath;
        this.file = file;
        this.currFile = currFile;
        this.filesTotal = filesTotal;
        this.progress = progress;
        this.totalSize = totalSize;
    }
}
