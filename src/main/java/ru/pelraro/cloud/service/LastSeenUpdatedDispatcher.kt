/*
 * Delivers each collected value to the listener's onLastSeenUpdated on the given dispatcher, and
 * suspends until the listener returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.LastSeenUpdated

class LastSeenUpdatedDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // If the collecting coroutine is already cancelled, this throws CancellationException
        // before any switch to the dispatcher.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Values must be non-null LastSeenUpdated, as LastSeenUpdatedFilter lets through; any
            // other value makes this cast throw.
            listener.onLastSeenUpdated(value as LastSeenUpdated)
        }
    }
}
