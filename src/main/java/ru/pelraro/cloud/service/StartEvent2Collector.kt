/*
 * Calls listener.clearCache for each StartEvent2 on the given dispatcher.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.StartEvent2

class StartEvent2Collector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<StartEvent2> {
    override suspend fun emit(value: StartEvent2) {
        currentCoroutineContext().ensureActive()
        // withContext suspends until clearCache returns, so the next value is not taken before
        // this one is handled.
        withContext(dispatcher) { listener.clearCache(value) }
    }
}
