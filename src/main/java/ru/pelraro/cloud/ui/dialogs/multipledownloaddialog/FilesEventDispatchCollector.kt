/*
 * Receives flow values, checks that the collecting coroutine is still active, then passes each
 * value to the presenter's download-completed handler on the given dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FilesEvent

internal class FilesEventDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MultipleDownloadDialogPresenter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The cast succeeds only for FilesEvent values, which are the only ones
            // FilesEventFilterCollector passes downstream.
            presenter.handleDownloadCompletedEvent(value as FilesEvent)
        }
    }
}
