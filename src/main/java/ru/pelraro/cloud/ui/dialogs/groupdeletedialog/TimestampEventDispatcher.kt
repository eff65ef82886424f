/*
 * Receives timestamp events as a flow collector and calls the presenter's onDialogClose with each
 * one, running that call on the supplied dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TimestampEvent

internal class TimestampEventDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupDeleteDialogPresenter
) : FlowCollector<TimestampEvent> {
    override suspend fun emit(value: TimestampEvent) {
        // Throws a cancellation exception if the collecting coroutine is no longer active, so
        // onDialogClose is not called after cancellation.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            presenter.onDialogClose(value)
        }
    }
}
