/*
 * Calls the listener's removeFromFavourites on the given dispatcher for each value, first checking
 * that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteStateResultEvent

class RemoveFromFavouritesCollector(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The non-null cast holds for values from RemoveFromFavouritesFlow; any other value,
            // null included, makes emit throw.
            listener.removeFromFavourites(value as DeleteStateResultEvent)
        }
    }
}
