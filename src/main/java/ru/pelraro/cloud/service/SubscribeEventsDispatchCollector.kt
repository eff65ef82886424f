/*
 * Flow collector that casts each value to FlagEvent2 and passes it to the listener, running each
 * dispatch on the given dispatcher.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FlagEvent2

class SubscribeEventsDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Stops a cancelled collection with an exception before switching to the dispatcher.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The cast needs an upstream that emits only FlagEvent2; any other value, null
            // included, throws.
            listener.dispatchFlagEvent(value as FlagEvent2)
        }
    }
}
