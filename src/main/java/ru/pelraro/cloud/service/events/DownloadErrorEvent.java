package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask;

public class DownloadErrorEvent {
    public final Exception exception;
    public final DownloadingTask.DownloadingErrors errorMessageResources;
    public final boolean fatal;

    public DownloadErrorEvent(Exception exception, DownloadingTask.DownloadingErrors errorMessageResources, boolean fatal) {
        this.exception = exception;
        this.errorMessageResources = errorMessageResources;
        this.fatal = fatal;
    }
}
