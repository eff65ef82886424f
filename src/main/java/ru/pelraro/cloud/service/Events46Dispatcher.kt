/*
 * Forwards each emitted rename event, after a cancellation check, to the listener's
 * forwardToUnmountEvent handler on the supplied dispatcher.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.RenameFileEvent

// Hands each RenameFileEvent to the listener on the given dispatcher
class Events46Dispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        currentCoroutineContext().ensureActive()
        // Suspends the emitter until the handler returns, so events reach the listener one at a
        // time and in order.
        withContext(dispatcher) {
            // Any value that is not a RenameFileEvent throws ClassCastException here.
            EventbusListener.forwardToUnmountEvent(listener, value as RenameFileEvent)
        }
    }
}
