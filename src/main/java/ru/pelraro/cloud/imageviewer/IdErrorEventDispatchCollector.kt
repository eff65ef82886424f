/*
 * Hands each IdErrorEvent to the presenter's onRefresh on the given dispatcher, and suspends the
 * emitter until that call returns.
 */
package ru.pelraro.cloud.imageviewer

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.service.events.IdErrorEvent

/**
 * Передаёт [IdErrorEvent] в презентер на заданном диспетчере.
 */
class IdErrorEventDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerPresenter
) : FlowCollector<IdErrorEvent> {
    override suspend fun emit(value: IdErrorEvent) {
        // Throws CancellationException if the collecting coroutine is already cancelled, before
        // any switch of dispatcher.
        coroutineContext.ensureActive()
        // The emitter waits here until onRefresh finishes, so events from one emitter reach the
        // presenter one at a time and in order.
        withContext(dispatcher) {
            presenter.onRefresh(value)
        }
    }
}
