/*
 * Receives SyncPaused values and hands each one, with the stored presenter, to
 * MainActivityPresenter.handleSyncComplete on the dispatcher given at construction.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.SyncPaused

class SyncCompleteEventCollector(private val dispatcher: CoroutineDispatcher,
                                 private val presenter: MainActivityPresenter
) : FlowCollector<SyncPaused> {

    override suspend fun emit(value: SyncPaused) {
        // Throws CancellationException if the collecting coroutine is no longer active, so a late
        // value never reaches the handler.
        coroutineContext.ensureActive()
        // emit suspends until the handler returns, so the upstream flow waits on each value.
        withContext(dispatcher) {
            MainActivityPresenter.handleSyncComplete(presenter, value)
        }
    }
}
