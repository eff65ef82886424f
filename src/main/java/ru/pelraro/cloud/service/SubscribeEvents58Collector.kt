/*
 * Hands each collected value, with the listener, to subscribeEvents58Action on the given
 * dispatcher; emit suspends until that call returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class SubscribeEvents58Collector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // If the collecting coroutine was cancelled, this throws CancellationException before
        // switching dispatchers.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) { subscribeEvents58Action(value, listener) }
    }
}
