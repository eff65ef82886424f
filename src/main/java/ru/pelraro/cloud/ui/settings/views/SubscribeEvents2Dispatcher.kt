/*
 * Hands each collected value to the presenter's logout-started handler, and runs that handler on
 * the supplied dispatcher.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.LogoutStarted

class SubscribeEvents2Dispatcher<T> constructor(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: SettingsFragmentPresenter
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws a cancellation exception before switching dispatchers if the collecting coroutine
        // was cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) { presenter.handleLogoutStarted(value as LogoutStarted) }
    }
}
