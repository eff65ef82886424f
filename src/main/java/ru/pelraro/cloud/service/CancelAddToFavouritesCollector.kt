/*
 * Hands each value to the listener's cancelAddToFavourites as a nullable
 * DeleteStateEvent.DeleteStateKey on the given dispatcher, after confirming the collecting
 * coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteStateEvent

class CancelAddToFavouritesCollector(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The nullable cast lets null through, matching CancelAddToFavouritesFlow, which
            // forwards nulls.
            listener.cancelAddToFavourites(value as DeleteStateEvent.DeleteStateKey?)
        }
    }
}
