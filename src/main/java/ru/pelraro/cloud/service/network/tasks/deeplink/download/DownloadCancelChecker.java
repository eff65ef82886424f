/*
 * Lets the running request poll for cancellation by delegating isCancelled to the task that owns
 * the iteration.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import ru.pelraro.cloud.net.base.CancelInterface;

class DownloadCancelChecker implements CancelInterface {
    final DownloadRequestIteration iteration;

    DownloadCancelChecker(DownloadRequestIteration iteration) {
        this.iteration = iteration;
    }

    @Override
    public boolean isCancelled() {
        return this.iteration.task.isCancelled();
    }
}
