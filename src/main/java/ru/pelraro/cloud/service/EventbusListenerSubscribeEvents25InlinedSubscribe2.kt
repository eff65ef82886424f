/*
 * Runs subscribeEvents25Lambda with the listener for each collected value, switching to the given
 * dispatcher and suspending the collector until that call returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class EventbusListenerSubscribeEvents25InlinedSubscribe2(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws once the collecting coroutine is cancelled, so no value is dispatched after
        // cancellation.
        coroutineContext.ensureActive()
        val it: kotlin.Any? = value
        withContext(dispatcher) { subscribeEvents25Lambda(it,listener) }
    }
}
