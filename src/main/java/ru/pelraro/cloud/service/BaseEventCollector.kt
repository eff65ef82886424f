/*
 * Delivers each collected value to an EventbusListener on the given dispatcher, after checking
 * that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.BaseEvent

internal class BaseEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The nullable cast lets null through; a non-null value of any other type throws
            // ClassCastException.
            EventbusListener.dispatchBaseEvent(listener, value as BaseEvent?)
        }
    }
}
