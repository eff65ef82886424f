/*
 * Hands each flow value to the listener's dispatchClearEvent on the given dispatcher, once the
 * collecting coroutine is confirmed active.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ClearEvent2

class ClearEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // A cancelled job throws here, before any dispatcher switch.
        currentCoroutineContext().ensureActive()
        // Emit suspends until the listener returns, so upstream waits for each delivery.
        withContext(dispatcher) {
            listener.dispatchClearEvent(value as ClearEvent2)
        }
    }
}
