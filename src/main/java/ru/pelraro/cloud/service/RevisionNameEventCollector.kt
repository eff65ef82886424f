/*
 * Passes each emitted value to a new RevisionNameEventHandler run on the injected dispatcher, and
 * emit suspends until that handler finishes.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class RevisionNameEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // A cancelled collecting coroutine throws here, before any dispatcher switch or handler
        // call.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            RevisionNameEventHandler(value, listener).invoke()
        }
    }
}
