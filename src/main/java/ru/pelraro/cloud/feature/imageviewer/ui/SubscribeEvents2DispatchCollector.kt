/*
 * Hands each emitted value to the presenter's handleRemoveEvent, and runs that call on the
 * supplied dispatcher.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadEvent

class SubscribeEvents2DispatchCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerFragmentPresenter
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException if the collecting coroutine is already cancelled, before
        // any switch of dispatcher.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // When fed through SubscribeEvents2Flow, only DownloadEvent values arrive here, so
            // this cast holds.
            presenter.handleRemoveEvent(value as DownloadEvent)
        }
    }
}
