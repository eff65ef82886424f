/*
 * Hands each collected value to EventbusListener.dispatchL2Event on the given dispatcher, and emit
 * suspends until that call returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.EmptyEvent2

class L2EventDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Any value other than EmptyEvent2 or null fails this cast with ClassCastException.
            EventbusListener.dispatchL2Event(listener, value as EmptyEvent2?)
        }
    }
}
