/*
 * Receives CopyConflictEvent events and hands each one to the presenter's handleCopyConflict on
 * the injected dispatcher, handling one conflict at a time.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.CopyConflictEvent

internal class Subscribe4StickyHandler(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupCopyDialogPresenter,
) : FlowCollector<CopyConflictEvent> {

    override suspend fun emit(value: CopyConflictEvent) {
        // Stop early if the collecting coroutine was cancelled before switching dispatchers
        currentCoroutineContext().ensureActive()

        // withContext suspends emit until the presenter returns, so the upstream flow cannot
        // deliver the next conflict before this one is handled.
        withContext(dispatcher) {
            presenter.handleCopyConflict(value)
        }
    }
}
