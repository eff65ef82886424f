/*
 * Hands each StartEvent, null included, to EventbusListener.dispatchStartEvent on the given
 * dispatcher and waits for it to finish before emit returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.StartEvent

class StartEventCollector(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener
) : FlowCollector<StartEvent?> {
    override suspend fun emit(value: StartEvent?) {
        // Throws if the collecting coroutine was cancelled, so no dispatch starts after
        // cancellation.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) { EventbusListener.dispatchStartEvent(listener, value) }
    }
}
