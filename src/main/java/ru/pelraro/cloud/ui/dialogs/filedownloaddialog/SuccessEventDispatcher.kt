/*
 * Collector that casts each value to DownloadEvent and passes it to presenter.bridgeSuccessEvent
 * on the given dispatcher. Any other type throws ClassCastException, so upstream filtering such as
 * SuccessEventFilter is needed.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.DownloadEvent

class SuccessEventDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FileDownloadDialogPresenter
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // If the collecting coroutine is cancelled, this throws CancellationException before any
        // presenter call.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            presenter.bridgeSuccessEvent(value as DownloadEvent)
        }
    }
}
