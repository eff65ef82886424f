/*
 * Hands each FacesDetected event to the presenter's handleFacesEvent on the injected dispatcher,
 * after checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.feature.imageviewer.ui

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FacesDetected

class FacesDetectedCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: ImageViewerFragmentPresenter,
) : FlowCollector<FacesDetected> {

    override suspend fun emit(value: FacesDetected) {
        // Throws CancellationException if the collecting coroutine was cancelled, so a late event
        // never reaches the presenter.
        currentCoroutineContext().ensureActive()
        // withContext suspends the emitter until the handler returns, so events are handled one at
        // a time.
        withContext(dispatcher) { presenter.handleFacesEvent(value) }
    }
}
