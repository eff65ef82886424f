/*
 * Acts as a flow collector that passes each FileOperationStarted event to the settings presenter's
 * face-recognition handler on the injected dispatcher.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileOperationStarted

class SettingsEventsCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: SettingsFragmentPresenter
) : FlowCollector<FileOperationStarted> {
    override suspend fun emit(value: FileOperationStarted) {
        // Throws CancellationException when the collecting coroutine is already cancelled, so a
        // cancelled collection never switches dispatcher or reaches the presenter.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            presenter.handleFaceRecognitionStatus(value)
        }
    }
}
