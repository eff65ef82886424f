/*
 * Exposes a download task as an Rx Disposable, so disposing the stream cancels the task and the
 * disposed state reads straight from the task's cancelled flag.
 */
package ru.pelraro.cloud.data.sources.downloads;

import io.reactivex.disposables.Disposable;

import ru.pelraro.cloud.service.network.tasks.deeplink.download.DeepLinkFileDownloadTask;

class TaskDisposable implements Disposable {
    DeepLinkFileDownloadTask task;

    TaskDisposable(DeepLinkFileDownloadTask task) {
        this.task = task;

    }

    @Override
    public boolean isDisposed() {
        return task.isCancelled();
    }

    @Override
    public void dispose() {
        task.cancel();
    }
}
