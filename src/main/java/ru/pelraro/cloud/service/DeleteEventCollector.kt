/*
 * Passes each emitted value to the listener's delete-event handler and runs that handler on the
 * given dispatcher. Before switching context, it checks that the collecting coroutine is still
 * active.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteEvent

internal class DeleteEventCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value that is not a DeleteEvent throws ClassCastException here, inside the
            // dispatcher's context.
            listener.dispatchDeleteEvent(value as DeleteEvent)
        }
    }
}
