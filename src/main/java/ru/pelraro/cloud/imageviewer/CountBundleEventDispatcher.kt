/*
 * Switches to the given dispatcher for each event and suspends the emitter until onPositionChanged
 * returns. As a result, events reach the presenter one at a time and in emission order.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.CountBundleEvent

/**
 * Collector running presenter.onPositionChanged on the given dispatcher; any
 * non-CountBundleEvent value throws at the cast.
 */
internal class CountBundleEventDispatcher<T>(
        private val dispatcher: CoroutineDispatcher,
        private val presenter: ImageViewerPresenter,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A cancelled collector throws here instead of reaching the presenter.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            presenter.onPositionChanged(value as CountBundleEvent)
        }
    }
}
