/*
 * Hands each emitted DownloadFailed to the presenter's handleCountEvent on the given dispatcher,
 * but only while the collecting coroutine is still active.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DownloadFailed

internal class DownloadFailedDispatchCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerFragmentPresenter,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws CancellationException once the collector is cancelled, so no value reaches the
        // presenter after that.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The cast needs an upstream that emits only DownloadFailed values, such as
            // DownloadFailedFlow; emit suspends until the presenter returns.
            presenter.handleCountEvent(value as DownloadFailed)
        }
    }

}
