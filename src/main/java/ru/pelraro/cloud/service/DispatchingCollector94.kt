/*
 * Hands each emitted value to the listener's handleErrorWithDetails on the supplied dispatcher,
 * after first checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ErrorWithDetails

class DispatchingCollector94<T>(
        private val dispatcher: CoroutineDispatcher,
        private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        // The cast throws for null or any value that is not an ErrorWithDetails, so only flows of
        // that type, such as FilteredFlow94, can feed this collector.
        withContext(dispatcher) { listener.handleErrorWithDetails(value as ErrorWithDetails) }
    }
}
