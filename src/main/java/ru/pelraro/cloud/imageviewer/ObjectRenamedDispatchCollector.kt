/*
 * Hands each ObjectRenamed event to the presenter's onFileDeleted on the given dispatcher, and
 * suspends the emitter until that call returns.
 */
package ru.pelraro.cloud.imageviewer

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import ru.pelraro.cloud.service.events.ObjectRenamed

/**
 * Передаёт [ObjectRenamed] в презентер на заданном диспетчере.
 */
class ObjectRenamedDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerPresenter
) : FlowCollector<ObjectRenamed> {
    override suspend fun emit(value: ObjectRenamed) {
        // Throws CancellationException if the collecting coroutine is already cancelled, before
        // any switch of dispatcher.
        coroutineContext.ensureActive()
        // The emitter waits here until onFileDeleted finishes, so events from one emitter arrive
        // one at a time and in order.
        withContext(dispatcher) {
            presenter.onFileDeleted(value)
        }
    }
}
