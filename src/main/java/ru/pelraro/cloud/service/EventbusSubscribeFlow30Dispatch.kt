/*
 * Hands each event to a listener on the chosen dispatcher after checking for cancellation.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FolderRenamed

// Hands each event to the listener on the given dispatcher
class EventbusSubscribeFlow30Dispatch<T>(private val dispatcher: CoroutineDispatcher, private val listener: EventbusListener) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException if the collecting coroutine has been cancelled, so no
        // listener call is made.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value that is not a FolderRenamed makes the cast throw ClassCastException;
            // withContext waits for the listener, so events are handled one at a time, in order.
            EventbusListener.dispatchFolderRenamedEvent(listener, value as FolderRenamed)
        }
    }
}
