/*
 * Delivers each emitted flow value to an EventbusListener on the given dispatcher, through
 * EventbusListenerSubscribe37Lambda, one value at a time.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class EventbusListenerSubscribe37Collector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting job is cancelled, so no dispatch starts
        // after cancellation.
        kotlin.coroutines.coroutineContext.ensureActive()
        withContext(dispatcher) {
            EventbusListenerSubscribe37Lambda(
                value,
                listener
            ).dispatch()
        }
    }
}
