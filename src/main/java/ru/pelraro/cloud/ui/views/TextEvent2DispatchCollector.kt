/*
 * Hands each collected TextEvent2 to MainActivityPresenter.handleLogin, which runs on the
 * dispatcher given at construction.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import ru.pelraro.cloud.service.events.TextEvent2

internal class TextEvent2DispatchCollector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MainActivityPresenter
) : FlowCollector<TextEvent2> {

    override suspend fun emit(value: TextEvent2) {
        // Throws CancellationException once the collecting coroutine is cancelled, so a late event
        // never reaches the login handler.
        coroutineContext.ensureActive()
        // Suspends emit until handleLogin returns, so the source flow waits for each event to be
        // handled.
        withContext(dispatcher) {
            MainActivityPresenter.handleLogin(presenter, value)
        }
    }
}
