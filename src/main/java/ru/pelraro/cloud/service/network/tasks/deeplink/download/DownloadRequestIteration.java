/*
 * Holds the inputs of one download attempt and turns them into a synchronous FileDownloadRequest
 * when the network layer asks for an iteration. The request's header check, progress reporting and
 * cancellation polling each get a helper. Each helper reads back through this object to the task
 * and its state.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import java.io.OutputStream;

import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

class DownloadRequestIteration implements NetworkRequestIterationInterface<FileDownloadRequest.DownloadFileResponse> {
    final AbstractDownloadTask task;
    final String url;
    final OutputStream output;
    final long offset;
    final long totalLength;

    DownloadRequestIteration(AbstractDownloadTask task, String url, OutputStream output, long offset, long totalLength) {
        this.task = task;
        this.url = url;
        this.output = output;
        this.offset = offset;
        this.totalLength = totalLength;
    }

    @Override
    public FileDownloadRequest.DownloadFileResponse requestIteration() throws Exception {
        CloudLoggerForJ.cLogT("FileDownloadDistTask", () -> "requestIteration: start");
        FileDownloadRequest request = new FileDownloadRequest(task.userAgentProvider);
        request.setUrl(url);
        // Retry is turned on only when the task requires auth, which both concrete tasks deny for
        // public requests.
        request.setRetryEnabled(task.requiresAuth());
        request.setOutput(output);
        // Resumes the transfer after the bytes already written to output.
        request.setOffset(offset);
        request.setProgressListener(new HeaderValidationCallback(this));
        CloudLoggerForJ.cLogT("FileDownloadDistTask",
                () -> "requestIteration: request.setCallback");
        request.setCallbacks(new ProgressCallback(this), null);
        CloudLoggerForJ.cLogT("FileDownloadDistTask",
                () -> "requestIteration: DownloadFileRequest request.executeSync");
        FileDownloadRequest.DownloadFileResponse executeSync = request.executeSync(new DownloadCancelChecker(this));
        CloudLoggerForJ.cLogT("FileDownloadDistTask", () -> "requestIteration: end");
        return executeSync;
    }
}
