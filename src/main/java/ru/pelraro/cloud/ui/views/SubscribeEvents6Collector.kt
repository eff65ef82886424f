/*
 * Runs MainActivityPresenter.handleLogout on the given dispatcher for each emitted event.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.EmptyEvent2

class SubscribeEvents6Collector<T>(private val dispatcher: CoroutineDispatcher, private val presenter: MainActivityPresenter) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws if the collecting coroutine was already cancelled, so no logout runs after
        // cancellation.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Values must already be EmptyEvent2; any other type throws ClassCastException.
            MainActivityPresenter.handleLogout(presenter, (value as EmptyEvent2))
        }
    }
}
