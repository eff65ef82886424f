/*
 * Hands each collected event and the listener to handleEvent on the given dispatcher. emit returns
 * only after that call finishes, so the upstream emitter waits meanwhile.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class EventDispatchCollector<T : TypedEvent>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws CancellationException once the collecting job is cancelled, so no event is handed
        // over after cancellation.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            handleEvent(value, listener)
        }
    }
}
