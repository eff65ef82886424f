/*
 * Each value goes to onPageSelected inside withContext, so emit suspends until the presenter
 * returns. The upstream therefore cannot deliver the next value before the current one is handled.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.PositionEvent

/**
 * Collector running presenter.onPageSelected on the given dispatcher; any non-PositionEvent
 * value throws at the cast.
 */
internal class PositionEventDispatcher<T>(
        private val dispatcher: CoroutineDispatcher,
        private val presenter: ImageViewerPresenter,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException if the collection was cancelled, before any dispatch
        // happens.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            presenter.onPageSelected(value as PositionEvent)
        }
    }
}
