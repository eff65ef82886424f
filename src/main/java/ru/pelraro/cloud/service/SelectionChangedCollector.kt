/*
 * Checks that the collecting coroutine is still active, then runs the listener's selection-changed
 * handler on the given dispatcher for each value; emit suspends until the handler returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SelectionChanged

class SelectionChangedCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The cast throws ClassCastException for any value that is not SelectionChanged, so a
            // SelectionChangedFilter or similar must sit upstream.
            EventbusListener.handleSelectionChanged(listener, value as SelectionChanged)
        }
    }
}
