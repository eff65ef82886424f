/*
 * Forwards each collected snapshot IndexHolder to the listener's dispatchSnapshotEvent, running
 * that call on the given dispatcher and suspending the collector until it returns.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.SnapshotEvent2.IndexHolder

internal class SnapshotEventDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<IndexHolder> {

    override suspend fun emit(value: IndexHolder) {
        // Throws on cancellation, so no further snapshot reaches the listener.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            listener.dispatchSnapshotEvent(value)
        }
    }

}
