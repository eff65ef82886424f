/*
 * Hands each collected value to EventbusListener.dispatchM2Event on the given dispatcher, and emit
 * suspends until that call returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ProgressEvent2

class M2EventDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // If the collecting coroutine is already cancelled, this throws CancellationException
        // before the dispatcher switch.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            EventbusListener.dispatchM2Event(listener, value as ProgressEvent2?)
        }
    }
}
