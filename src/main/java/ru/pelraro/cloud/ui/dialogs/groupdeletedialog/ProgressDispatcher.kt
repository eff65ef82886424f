/*
 * Hands each received event to the presenter's subscribeDeleteProgress on the supplied dispatcher.
 * Cancellation is checked before switching, so a cancelled collector stops with
 * CancellationException.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.TimedFailure

internal class ProgressDispatcher<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: GroupDeleteDialogPresenter
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A cancelled collecting coroutine throws here, before any context switch or presenter
        // call happens.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // This throws ClassCastException unless upstream values are TimedFailure, which
            // ProgressEventFlow ensures.
            presenter.subscribeDeleteProgress(value as TimedFailure)
        }
    }
}
