/*
 * Hands each collected event to the presenter's onListUpdated on the given dispatcher, but first
 * throws CancellationException if the collecting coroutine has been cancelled.
 */
package ru.pelraro.cloud.base

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.RenameFailedEvent

class RenameFailedEventCollector(private val dispatcher: CoroutineDispatcher, private val events: FolderObserverActivityPresenterEvents) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Unchecked cast: anything other than a RenameFailedEvent throws ClassCastException
            // here.
            events.presenter.onListUpdated(value as RenameFailedEvent)
        }
    }
}
