/*
 * Adapts a download task's callbacks to an Observable emitter. Each progress update becomes a
 * DownloadResult, and the final result emits one last DownloadResult and completes. Errors
 * terminate the stream unless it is already disposed.
 */
package ru.pelraro.cloud.data.sources.downloads;

import transfer.DownloadRequest;
import transfer.DownloadResult;
import transfer.TransferStats;

import io.reactivex.ObservableEmitter;

import ru.pelraro.cloud.service.network.tasks.deeplink.download.DownloadCallback;

class ProgressCallback implements DownloadCallback {
    final ObservableEmitter<DownloadResult> emitter;
    final DownloadRequest downloadRequest;

    ProgressCallback(ObservableEmitter<DownloadResult> emitter, DownloadRequest downloadRequest) {
        this.emitter = emitter;
        this.downloadRequest = downloadRequest;
    }

    @Override
    public void onProgress(TransferStats transferStats) {
        emitter.onNext(new DownloadResult(transferStats.getProgress(), downloadRequest));
    }

    @Override
    public void onResult(TransferStats transferStats, DownloadRequest downloadRequest) {
        // Uses the request passed by the task for the final item, not the stored field.
        emitter.onNext(new DownloadResult(transferStats.getProgress(), downloadRequest));
        emitter.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        // Skipping a disposed emitter keeps RxJava from routing the error to its global error
        // handler.
        if (emitter.isDisposed()) return;
        emitter.onError(throwable);
    }
}
