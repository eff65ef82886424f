/*
 * Forwards each FileOperationStarted event to the presenter's handleSettingsEvent, run on the
 * injected dispatcher after a cancellation check on the collecting coroutine.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileOperationStarted

class FileOperationStartedCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerFragmentPresenter
) : FlowCollector<FileOperationStarted> {

    override suspend fun emit(value: FileOperationStarted) {
        // Throws CancellationException once the collecting coroutine is cancelled, so no event is
        // handled after that.
        currentCoroutineContext().ensureActive()
        // The emitter stays suspended until the presenter call returns, keeping events in emission
        // order.
        withContext(dispatcher) {
            presenter.handleSettingsEvent(value)
        }
    }
}
