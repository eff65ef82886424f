/*
 * Hands download-failure values to the presenter on the given dispatcher, after first checking
 * that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DownloadFailed

/**
 * Switches to [dispatcher] and passes each value to the presenter.
 * */
internal class DispatchingFailedCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FileDownloadDialogPresenter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws CancellationException once the collecting job is cancelled, so no value reaches
        // the presenter after that.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Any value other than DownloadFailed makes this cast throw, so this collector should
            // get already-filtered input, such as from FailedEventFlow.
            presenter.apply {
                (value as DownloadFailed).bridgeFailEvent()
            }
        }
    }
}
