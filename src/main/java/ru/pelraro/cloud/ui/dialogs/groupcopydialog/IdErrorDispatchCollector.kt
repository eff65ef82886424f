/*
 * Flow collector that takes each collected value as an IdErrorEvent and passes it to the
 * presenter's id-error handler on a chosen dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.IdErrorEvent
import kotlin.coroutines.coroutineContext

// Hands each event to the presenter on the given dispatcher.
private class IdErrorDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupCopyDialogPresenter
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Throws a cancellation exception before switching context if the collecting coroutine is
        // no longer active.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            val event = value as IdErrorEvent
            presenter.handleIdError(event)
        }
    }
}
