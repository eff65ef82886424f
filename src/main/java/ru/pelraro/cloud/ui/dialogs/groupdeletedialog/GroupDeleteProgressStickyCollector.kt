/*
 * Collects flow values and passes each one, cast to RangeEvent, to the presenter's progress
 * handler, running that call on the given dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RangeEvent

class GroupDeleteProgressStickyCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupDeleteDialogPresenter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Cancellation of the collecting coroutine throws here, before any dispatch to the
        // presenter.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value of any other type throws ClassCastException, which ends the collection.
            presenter.onProgressSticky(value as RangeEvent)
        }
    }
}
