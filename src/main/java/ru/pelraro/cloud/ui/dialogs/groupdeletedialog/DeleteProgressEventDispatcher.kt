/*
 * Receives delete-progress events as a flow collector and hands each one to the presenter's
 * onProgressUpdate, running that call on the supplied dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.DeleteProgressEvent

internal class DeleteProgressEventDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupDeleteDialogPresenter
) : FlowCollector<DeleteProgressEvent> {
    override suspend fun emit(value: DeleteProgressEvent) {
        // Throws a cancellation exception if the collecting coroutine is no longer active, so the
        // presenter gets no update after cancellation.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            presenter.onProgressUpdate(value)
        }
    }
}
