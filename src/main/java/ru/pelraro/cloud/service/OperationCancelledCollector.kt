/*
 * Hands each value, cast to a nullable OperationCancelled, to the listener's operation-cancelled
 * dispatch on the given dispatcher, first checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.OperationCancelled

internal class OperationCancelledCollector(private val dispatcher: CoroutineDispatcher,
                                   private val listener: EventbusListener) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The nullable cast lets null through but throws ClassCastException for any other
            // value that is not OperationCancelled.
            EventbusListener.dispatchOperationCancelledEvent(
                    listener,
                    value as OperationCancelled?
            )
        }
    }

}
