/*
 * For each value, the collector checks that its coroutine is still active, then passes the value
 * to the presenter's handleCloudFileSuccess on the given dispatcher.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileSelected

internal class ImageViewerSubscribeDispatchCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerFragmentPresenter,

): FlowCollector<T> {
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Values must be FileSelected, since any other type fails this cast.
            presenter.handleCloudFileSuccess(value as FileSelected)
        }
    }
}
