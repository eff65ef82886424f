/*
 * Runs the listener's onMoveFileEvent for each emitted MoveFileEvent on the supplied dispatcher,
 * and suspends the emitter until the handler finishes.
 */
package ru.pelraro.cloud.service

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.MoveFileEvent

class MoveFileDispatcherCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) :
    FlowCollector<MoveFileEvent> {

    override suspend fun emit(value: MoveFileEvent) {
        // If the calling coroutine is already cancelled, this throws CancellationException before
        // the context switch and skips the handler.
        coroutineContext.ensureActive()
        withContext(dispatcher) { listener.onMoveFileEvent(value) }
    }
}
