/*
 * Forwards each MoveFileSystemObjectsGroupEvent to the listener's
 * onMoveFileSystemObjectsGroupEvent, running it on the given dispatcher. Emission waits for the
 * handler, so events are handled one at a time.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MoveFileSystemObjectsGroupEvent

class MoveFileSystemObjectsGroupDispatcherCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<MoveFileSystemObjectsGroupEvent> {

    override suspend fun emit(value: MoveFileSystemObjectsGroupEvent) {
        // Throws CancellationException before switching dispatchers if the emitting coroutine was
        // cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) { listener.onMoveFileSystemObjectsGroupEvent(value) }
    }
}
