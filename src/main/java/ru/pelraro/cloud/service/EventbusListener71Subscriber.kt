/*
 * Runs EventbusListener71Handler for each collected value on the given dispatcher, suspending the
 * emitter until the handler returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class EventbusListener71Subscriber<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException first if the collecting coroutine is already cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            EventbusListener71Handler(value, listener).invoke()
        }
    }

}
