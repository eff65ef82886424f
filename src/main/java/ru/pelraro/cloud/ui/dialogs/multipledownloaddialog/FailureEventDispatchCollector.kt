/*
 * Forwards each collected value to the presenter's download-fail handler, running that call on the
 * given dispatcher after confirming the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FailureEvent2

class FailureEventDispatchCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MultipleDownloadDialogPresenter
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException once the caller is cancelled, so no failure reaches the
        // presenter afterwards.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            presenter.handleDownloadFailEvent(value as FailureEvent2)
        }
    }
}
