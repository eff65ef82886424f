/*
 * Hands each emitted RefreshEvent to the presenter's onPageSelected, run on the supplied
 * dispatcher.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RefreshEvent
import kotlin.coroutines.coroutineContext

class RefreshEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerPresenter
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws CancellationException when cancelled, so onPageSelected is never reached.
        coroutineContext.ensureActive()
        // Any non-RefreshEvent value fails this cast with ClassCastException.
        withContext(dispatcher) { presenter.onPageSelected(value as RefreshEvent) }
    }
}
