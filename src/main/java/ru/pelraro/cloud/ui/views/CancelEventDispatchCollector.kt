/*
 * Hands each collected CancelEvent to MainActivityPresenter.handleProfileEvent, which runs on the
 * dispatcher given at construction.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import ru.pelraro.cloud.service.events.CancelEvent

internal class CancelEventDispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MainActivityPresenter
) : FlowCollector<CancelEvent> {
    override suspend fun emit(value: CancelEvent) {
        // Throws CancellationException once the collecting coroutine is cancelled, so a late event
        // never reaches the handler.
        coroutineContext.ensureActive()
        // Suspends emit until the handler returns, so the source flow waits for each event to be
        // handled.
        withContext(dispatcher) {
            MainActivityPresenter.handleProfileEvent(presenter, value)
        }
    }
}
