/*
 * Runs the listener's onMutableNameEvent for each emitted value on the given dispatcher, and the
 * emitter stays suspended until that call finishes.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MutableNameEvent

/**
 * Subscriber which dispatches event to [EventbusListener.onMutableNameEvent] on the given dispatcher
 */
class SubscribeEvents9Subscriber(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Fails fast with CancellationException when the collecting coroutine was cancelled.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value that is not a MutableNameEvent throws ClassCastException here, and
            // SubscribeEvents9Flow placed upstream keeps such values from arriving.
            listener.onMutableNameEvent(value as MutableNameEvent)
        }
    }
}
