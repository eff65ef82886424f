/*
 * Hands each scheduled-result event to the presenter held by the events object, running that call
 * on the given dispatcher.
 */
package ru.pelraro.cloud.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ScheduledResultEvent

internal class ScheduledResultDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val events: FolderObserverActivityPresenterEvents
): FlowCollector<ScheduledResultEvent> {
    override suspend fun emit(value: ScheduledResultEvent) {
        currentCoroutineContext().ensureActive()
        // The emit call suspends until the presenter call returns, so events reach the presenter
        // one at a time, in order.
        withContext(dispatcher) {
            events.presenter.onScheduledResult(value)
        }
    }
}
