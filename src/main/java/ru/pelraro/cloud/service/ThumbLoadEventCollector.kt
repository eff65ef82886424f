/*
 * Hands each flow value to dispatchThumbLoadEvent on the given dispatcher, after confirming that
 * the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ThumbLoadEvent
import kotlin.coroutines.coroutineContext

internal class ThumbLoadEventCollector<T>(
    private val listener: EventbusListener,
    private val dispatcher: CoroutineDispatcher
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        // withContext suspends until the listener returns, so values are dispatched one at a time
        // in the order they are emitted.
        withContext(dispatcher) {
            listener.dispatchThumbLoadEvent((value as ThumbLoadEvent))
        }
    }

}
