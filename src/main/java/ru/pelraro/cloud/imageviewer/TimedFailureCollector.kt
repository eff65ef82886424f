package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimedFailure
import kotlin.coroutines.coroutineContext

/**
 * Casts every value to TimedFailure, so feed it through TimedFailureFlow or emit throws
 * ClassCastException.
 */
class TimedFailureCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerPresenter
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Cancellation check first, so onShowMenu is never called once the collecting coroutine
        // is cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            presenter.onShowMenu(value as TimedFailure)
        }
    }
}
