/*
 * Hands each collected value to the presenter's timed-error handler, running that call on the
 * given dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TimedError

internal class GroupCopyEventDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupCopyDialogPresenter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws if the collector was cancelled, so no value reaches the presenter afterwards.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value that is not a TimedError throws ClassCastException here.
            presenter.handleTimedError(value as TimedError)
        }
    }
}
