/*
 * Adapts a download task's callbacks to a Single: the result delivers the task's request as
 * success, and an error fails the Single unless it is already disposed.
 */
package ru.pelraro.cloud.data.sources.downloads;

import transfer.DownloadRequest;
import transfer.TransferStats;

import io.reactivex.SingleEmitter;

import ru.pelraro.cloud.service.network.tasks.deeplink.download.DownloadCallback;

class SingleDownloadCallback implements DownloadCallback {
    final SingleEmitter<DownloadRequest> emitter;

    SingleDownloadCallback(SingleEmitter<DownloadRequest> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(TransferStats transferStats, DownloadRequest downloadRequest) {
        emitter.onSuccess(downloadRequest);
    }

    @Override
    public void onError(Throwable throwable) {
        // A disposed emitter is skipped so the error is not sent to RxJava's global handler.
        if (emitter.isDisposed()) return;
        emitter.onError(throwable);
    }
}
