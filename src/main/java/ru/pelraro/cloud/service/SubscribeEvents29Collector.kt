/*
 * Handles each flow element by building a SubscribeEvents29Action and running it on the given
 * dispatcher, suspending the emitter until the listener call returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class SubscribeEvents29Collector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Stops with CancellationException if the collecting coroutine was already cancelled.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            SubscribeEvents29Action(value, listener).invoke()
        }
    }
}
