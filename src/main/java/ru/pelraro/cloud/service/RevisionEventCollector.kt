/*
 * Hands each collected value to an EventbusListener as a RevisionEvent on the given dispatcher,
 * after checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.RevisionEvent

internal class RevisionEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The non-null cast throws on null or on any other type.
            EventbusListener.dispatchRevisionEvent(listener, value as RevisionEvent)
        }
    }
}
