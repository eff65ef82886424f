/*
 * Hands each value, cast to ObjectSelected.Location2.Offset2, to the listener's recycle-bin
 * restore dispatch on the given dispatcher, after confirming that the collecting coroutine is
 * still active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ObjectSelected

internal class RecycleBinRestoreCollector(private val dispatcher: CoroutineDispatcher,
                                          private val listener: EventbusListener) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        // withContext suspends emit until the dispatch returns, so values are delivered one at a
        // time in order.
        withContext(dispatcher) {
            // Null or any other type fails this cast with ClassCastException.
            EventbusListener.dispatchRecycleBinRestoreEvent(
                listener,
                value as ObjectSelected.Location2.Offset2
            )
        }
    }

}
