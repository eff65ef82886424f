/*
 * Calls the listener's onPushPromoOpenStatLink with each emitted value on the given dispatcher,
 * and emit returns only after that call completes.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TokenReceived

/**
 * Subscriber which dispatches event to [EventbusListener.onPushPromoOpenStatLink] on the given dispatcher
 */
class SubscribeEvents90Subscriber(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // A cancelled collecting coroutine gets CancellationException here, so no listener call
        // starts after cancellation.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value other than TokenReceived would throw ClassCastException here, and the filter
            // in SubscribeEvents90Flow placed upstream keeps such values out.
            listener.onPushPromoOpenStatLink(value as TokenReceived)
        }
    }
}
