/*
 * Passes every emitted value to the listener's dispatchEvent93, switching to the supplied
 * dispatcher for each call.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class DispatchingCollector93<T>(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException before the dispatcher switch if the collecting coroutine
        // was cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) { listener.dispatchEvent93(value) }
    }
}
