/*
 * Flow collector that casts each value to MutableTextEvent and hands it to the listener, running
 * each dispatch on the given dispatcher.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MutableTextEvent

class SubscribeEvents10DispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Stops a cancelled collection with an exception here, before any context switch or
        // listener call.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Assumes upstream emits only MutableTextEvent; any other value or null makes the cast
            // throw and fails the collection.
            listener.dispatchMutableTextEvent(value as MutableTextEvent)
        }
    }
}
