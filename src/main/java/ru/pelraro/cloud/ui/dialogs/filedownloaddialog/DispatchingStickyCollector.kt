/*
 * Hands transfer-request progress values to the presenter on the given dispatcher, after first
 * checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TransferRequest

/**
 * Switches to [dispatcher] and passes each value to the presenter.
 * */
internal class DispatchingStickyCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FileDownloadDialogPresenter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        currentCoroutineContext().ensureActive()
        // withContext suspends until the presenter call returns, so the upstream emitter waits for
        // each value to be handled before sending the next.
        withContext(dispatcher) {
            // Any value other than TransferRequest makes the cast throw, so input should be
            // filtered first, for example by StickyFlow.
            presenter.apply {
                (value as TransferRequest).bridgeProgressEvent()
            }
        }
    }
}
