/*
 * Passes each collected MessageShown to the EventbusListener, running the listener call on the
 * given dispatcher.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MessageShown

class MessageShownCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<MessageShown> {
    override suspend fun emit(value: MessageShown) {
        // Throws CancellationException if collection was cancelled, before any dispatcher switch
        // or listener call.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            listener.onMessageShown(value)
        }
    }

}
