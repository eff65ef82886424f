package ru.pelraro.cloud.service.events;

public class DownloadProgressUpdate {
    public final String path;
    public final int uploaded;
    public final boolean resumable;

    public DownloadProgressUpdate(String path, int uploaded, boolean resumable) {
        this.path = path;
        this.uploaded = uploaded;
        this.resumable = resumable;
    }
}
