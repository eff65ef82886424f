/*
 * Receives ObjectRenamed events and hands each one to the presenter's handleObjectRenamed on the
 * injected dispatcher, handling one event at a time.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.ObjectRenamed

internal class Subscribe3StickyHandler(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupCopyDialogPresenter,
) : FlowCollector<ObjectRenamed> {

    override suspend fun emit(value: ObjectRenamed) {
        // Stop early if the collecting coroutine was cancelled before switching dispatchers
        currentCoroutineContext().ensureActive()

        // withContext suspends emit until the presenter returns, so the upstream flow cannot
        // deliver the next event before this one is handled.
        withContext(dispatcher) {
            presenter.handleObjectRenamed(value)
        }
    }
}
