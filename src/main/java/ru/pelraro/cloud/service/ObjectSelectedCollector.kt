/*
 * Hands each flow value, cast to ObjectSelected, to the listener's recycle-bin dispatch on the
 * given dispatcher, after checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ObjectSelected

internal class ObjectSelectedCollector(private val dispatcher: CoroutineDispatcher,
                                       private val listener: EventbusListener) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException once the collector's job is cancelled, so no event is
        // dispatched after cancellation.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The cast throws ClassCastException for null or any non-ObjectSelected value.
            EventbusListener.dispatchRecycleBinEvent(
                    listener,
                    value as ObjectSelected
            )
        }
    }

}
