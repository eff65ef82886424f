/*
 * Delivers each collected value to listener.cancelRemoveFromFavourites on the given dispatcher,
 * after a cancellation check; emit suspends until the listener returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteStateResultEvent

class SubscribeEvents59Collector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
): FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The nullable cast lets null through, but any other non-key value throws
            // ClassCastException; SubscribeEvents59Filter passes only keys and null, so values
            // from SubscribeEvents59Flow match.
            val result = value as DeleteStateResultEvent.DeleteStateResultKey?
            listener.cancelRemoveFromFavourites(result)
        }
    }
}
