/*
 * Turns the progress of one request into whole-file progress for the task, publishing only when
 * the percentage rises.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.net.cloudapi.base.NoOpProgressListener;

class ProgressCallback extends NoOpProgressListener<FileDownloadRequest.DownloadFileResponse> {
    final DownloadRequestIteration iteration;
    private int lastReportedPercent = 0;

    ProgressCallback(DownloadRequestIteration iteration) {
        this.iteration = iteration;
    }

    @Override
    public void onProgressChanged(long transferred, long downloaded, long total, int percent) {
        long totalLength = iteration.totalLength;
        // When a total length is known, the offset's share is added to the request's share scaled
        // over the remaining bytes.
        if (totalLength > 0) {
            percent = (int) ((iteration.offset * 100 / totalLength) + (((totalLength - iteration.offset) * percent) / totalLength));
        }
        long offset = iteration.offset;
        // A resumed request counts only bytes after the offset, so the offset is added back and
        // the percentage is recomputed from the file total. For example, offset 400 plus 300 of a
        // 1000 total gives 70.
        if (offset > 0) {
            downloaded += offset;
            percent = (int) ((downloaded * 100) / total);
        }
        // Only a rising percentage updates the task, which still applies its own time throttle.
        if (percent > this.lastReportedPercent) {
            this.lastReportedPercent = percent;
            this.iteration.task.progress.setDownloaded(downloaded);
            AbstractDownloadTask.triggerProgress(this.iteration.task);
        }
    }
}
