/*
 * Forwards each value emitted into it to the presenter's selection-delete handler, switching to
 * the given dispatcher for each call.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FilesResultEvent
import kotlin.coroutines.coroutineContext

class FilesResultDispatchCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupDeleteDialogPresenter,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws CancellationException here if the collecting coroutine is already cancelled, so
        // the presenter is not called.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Values must be FilesResultEvent instances, or this cast throws ClassCastException.
            presenter.onSelectionDeleteEvent(value as FilesResultEvent)
        }
    }
}
