/*
 * Runs the listener's addToFavourites on the given dispatcher for each emitted value, casting it
 * to DeleteStateEvent, which AddToFavouritesFlow's filtering guarantees.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteStateEvent

class AddToFavouritesCollector(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the caller was cancelled, so no dispatcher switch or
        // listener call follows.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            listener.addToFavourites(value as DeleteStateEvent)
        }
    }
}
