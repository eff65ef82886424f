/*
 * Passes each emitted value, as a UrlEvent2, to EventbusListener's static dispatch method with the
 * stored listener, running that call on the stored dispatcher and suspending until it returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.UrlEvent2

class EventDispatchingCollector80<T>:FlowCollector<Any?> {
    private val listener : EventbusListener
    private val dispatcher : CoroutineDispatcher
    constructor(dispatcher: CoroutineDispatcher, listener: EventbusListener) {
        this.listener = listener
        this.dispatcher = dispatcher
    }

    override suspend fun emit(value: Any?) {
        // Throws a cancellation exception before any dispatch if the collecting coroutine is
        // already cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            EventbusListener.dispatchUrlEvent(listener, value as UrlEvent2)
        }
    }
}
