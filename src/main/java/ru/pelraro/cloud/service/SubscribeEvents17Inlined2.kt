package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.SnapshotEvent2

// Subscription for a SnapshotEvent2 event, delivered using Kotlin coroutine Flow:
// - additional cancellation checks
// - delivery on the given dispatcher
// - dispatching to an instance of EventbusListener
class SubscribeEvents17Inlined2<T : Any>(private val dispatcher: CoroutineDispatcher, private val listener: EventbusListener) :
    FlowCollector<T> {
    /**
     * Each event is delivered to the listener on the given dispatcher, and emit suspends until the
     * listener call returns.
     */
    override suspend fun emit(event: T) {
        // Stops delivery once the collecting coroutine is cancelled, even if the upstream still
        // emits.
        currentCoroutineContext().ensureActive()
        // Switching context for every event keeps the listener call on the dispatcher.
        withContext(dispatcher) {
            // The upstream only emits values of the expected type
            @Suppress("UNCHECKED_CAST")
            listener.dispatchSnapshotEvent(event as SnapshotEvent2)
        }
    }
}
