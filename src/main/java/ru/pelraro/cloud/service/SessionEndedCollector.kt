/*
 * Checks that the collecting coroutine is still active, then runs the listener's session-ended
 * handler on the given dispatcher for each value; emit suspends until the handler returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SessionEnded

class SessionEndedCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // The cast throws ClassCastException for any value that is not SessionEnded, so
            // upstream must filter first.
            EventbusListener.handleSessionEnded(listener, value as SessionEnded)
        }
    }
}
