/*
 * Terminal collector that forwards each MessageEvent2 value, null included, to
 * EventbusListener.dispatchMessageEvent.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MessageEvent2

// Hands each event to the listener on the given dispatcher.
class MessageEventDispatcher(private val dispatcher: CoroutineDispatcher, private val listener: EventbusListener) : FlowCollector<MessageEvent2?> {
    override suspend fun emit(value: MessageEvent2?) {
        // Throws CancellationException if the collecting coroutine was cancelled, so a stale event
        // is not delivered.
        coroutineContext.ensureActive()
        // Suspends until the listener returns, so upstream waits and deliveries stay ordered.
        withContext(dispatcher) {
            listener.dispatchMessageEvent(value)
        }
    }
}
