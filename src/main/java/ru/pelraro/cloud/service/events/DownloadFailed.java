/*
 * Event extending FlagEvent that describes a download outcome: the path, a DownloadingErrors
 * reason, retryable and cancelled flags, the Exception and an optional DownloadingInfo. Every
 * field is final and set once in the full constructor.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.longrunning.downloading.DownloadingInfo;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask;

public class DownloadFailed extends FlagEvent {
	public final String path;
	public final DownloadingTask.DownloadingErrors reason;
	public final boolean isRetryable;
	public final Exception error;
	public final boolean isCancelled;
	public final DownloadingInfo info;

    @SuppressWarnings("UnusedDeclaration")
    public DownloadFailed(String path, DownloadingTask.DownloadingErrors reason, boolean isRetryable, Exception error, boolean isCancelled) {
        // Delegates to the full constructor with info null, so consumers must treat a null info as
        // absent.
        this(path, reason, isRetryable, error, isCancelled, null);
	}

    public DownloadFailed(String path, DownloadingTask.DownloadingErrors reason, boolean isRetryable, Exception error, boolean isCancelled, DownloadingInfo info) {
        this.path = path;
        this.reason = reason;
        this.isRetryable = isRetryable;
        this.error = error;
        this.isCancelled = isCancelled;
        this.info = info;
    }
}
