/*
 * Forwards each emitted multiple-download event, after a cancellation check, to the listener's
 * forwardToY3 handler on the supplied dispatcher.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MultipleDownloadFilesEvent

// Hands each MultipleDownloadFilesEvent to the listener on the given dispatcher
class Events45Dispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting coroutine is already cancelled, so
        // nothing is forwarded then.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Any value that is not a MultipleDownloadFilesEvent throws ClassCastException here.
            EventbusListener.forwardToY3(listener, value as MultipleDownloadFilesEvent)
        }
    }
}
