/*
 * Forwards each PathFailure event to the presenter's handleImageInfoEvent on the injected
 * dispatcher, first checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.PathFailure

class PathFailureCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerFragmentPresenter,
) : FlowCollector<PathFailure> {

    override suspend fun emit(value: PathFailure) {
        // Throws CancellationException if the collecting coroutine was cancelled, so a late event
        // never reaches the presenter.
        currentCoroutineContext().ensureActive()
        // withContext suspends the emitter until the handler returns, so events are handled one at
        // a time.
        withContext(dispatcher) { presenter.handleImageInfoEvent(value) }
    }
}
