/*
 * Delivers each flow value to the listener's dispatchSnapshotFlagEvent on the given dispatcher,
 * and stops early if collection was cancelled.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.SnapshotFlagEvent
import kotlin.coroutines.coroutineContext

internal class SnapshotFlagEventCollector<T>(
    private val listener: EventbusListener,
    private val dispatcher: CoroutineDispatcher
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Every value must be a SnapshotFlagEvent.CountHolder, or the cast throws
            // ClassCastException.
            listener.dispatchSnapshotFlagEvent((value as SnapshotFlagEvent.CountHolder))
        }
    }

}
