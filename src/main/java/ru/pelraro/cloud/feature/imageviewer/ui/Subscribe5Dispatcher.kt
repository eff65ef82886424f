/*
 * Runs presenter.showCloudFile for each emitted value on the given dispatcher, and suspends the
 * emitter until the handler returns.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileIdErrorEvent

class Subscribe5Dispatcher(private val dispatcher: CoroutineDispatcher, private val presenter: ImageViewerFragmentPresenter) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // If the collecting coroutine was cancelled, this throws CancellationException before any
        // handler runs.
        currentCoroutineContext().ensureActive();
        return withContext(dispatcher) {
            // Expects only FileIdErrorEvent values, such as those Subscribe5Collector lets
            // through.
            presenter.showCloudFile(value as FileIdErrorEvent)
        }
    }
}
