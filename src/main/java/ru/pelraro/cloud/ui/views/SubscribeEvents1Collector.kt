/*
 * Forwards each RetryEvent from a flow to MainActivityPresenter.handleSettings with the given
 * presenter, running that call on the injected dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RetryEvent

class SubscribeEvents1Collector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MainActivityPresenter
) : FlowCollector<RetryEvent> {
    override suspend fun emit(value: RetryEvent) {
        // Checks cancellation before switching context, so a cancelled collector never reaches the
        // settings handler.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            val retryEvent = value
            MainActivityPresenter.handleSettings(presenter, retryEvent)
        }
    }
}
