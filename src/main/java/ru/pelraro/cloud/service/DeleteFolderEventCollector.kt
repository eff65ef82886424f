/*
 * Passes each emitted value to the listener's delete-folder handler and runs that handler on the
 * given dispatcher. A cancelled collecting coroutine throws CancellationException before any
 * context switch.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteFolderEvent

internal class DeleteFolderEventCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value that is not a DeleteFolderEvent fails this cast with ClassCastException.
            listener.dispatchDeleteFolderEvent(value as DeleteFolderEvent)
        }
    }
}
