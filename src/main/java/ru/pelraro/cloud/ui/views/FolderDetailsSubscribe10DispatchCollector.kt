/*
 * Delivers each flow value to the presenter's handleFolderShareEvent on the supplied dispatcher,
 * after checking that the collector is still active.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.KeyResultEvent

// Hands each event to the presenter on the given dispatcher.
class FolderDetailsSubscribe10DispatchCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FolderDetailsActivityPresenter,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException if the collecting coroutine is already cancelled, so no
        // event reaches the presenter after cancellation.
        currentCoroutineContext().ensureActive()
        // withContext suspends until the handler returns, so events are handled one at a time and
        // the upstream waits for each.
        withContext(dispatcher) {
            // The unchecked cast throws ClassCastException for any other value, so upstream must
            // emit only KeyResultEvent values.
            presenter.handleFolderShareEvent(value as KeyResultEvent)
        }
    }
}
