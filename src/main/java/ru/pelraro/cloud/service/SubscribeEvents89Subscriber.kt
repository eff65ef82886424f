/*
 * Hands each emitted value to the listener's onPushPromo on the given dispatcher, and suspends the
 * emitter until that call returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.KeyValueChanged

/**
 * Subscriber which dispatches event to [EventbusListener.onPushPromo] on the given dispatcher
 */
class SubscribeEvents89Subscriber(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // If the collecting coroutine is already cancelled, this throws CancellationException
        // before any dispatcher switch.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Any value that is not a KeyValueChanged fails this cast with ClassCastException.
            listener.onPushPromo(value as KeyValueChanged)
        }
    }
}
