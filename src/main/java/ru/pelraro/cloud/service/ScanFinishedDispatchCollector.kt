/*
 * Forwards each collected event to the listener's cancelSendPromo on the given dispatcher after a
 * cancellation check, suspending emit until the call returns. A null value is forwarded as null.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ScanFinished

internal class ScanFinishedDispatchCollector<T : TypedEvent?>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A null value passes this cast unchanged, while any non-null event other than
            // ScanFinished throws ClassCastException.
            listener.cancelSendPromo(value as ScanFinished?)
        }
    }
}
