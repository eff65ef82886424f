package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Delivers each incoming event to the subscriber callback on the requested [dispatcher].
 */
internal class SubscribeEvents46Collector<T : Any>(
    private val dispatcher: CoroutineDispatcher,
    private val onEvent: (T) -> Unit
) : FlowCollector<Any?> {

    /**
     * ensureActive throws CancellationException before the dispatcher switch, so a cancelled
     * collector never invokes the callback. withContext suspends until onEvent returns, so events
     * arrive one at a time, in order.
     */
    override suspend fun emit(value: Any?) {
        // Stop if the collecting coroutine has been cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // T is erased, so this cast is not checked here; a wrong type surfaces only where the
            // callback uses the value.
            @Suppress("UNCHECKED_CAST")
            onEvent(value as T)
        }
    }
}
