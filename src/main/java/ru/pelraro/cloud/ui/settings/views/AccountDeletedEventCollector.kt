/*
 * Passes each collected value to the settings presenter's account-deleted handler and runs that
 * handler on the injected dispatcher.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AccountDeleted

class AccountDeletedEventCollector<T> constructor(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: SettingsFragmentPresenter
) : FlowCollector<Any?> {
    public override suspend fun emit(it: Any?) {
        // Throws if the collecting coroutine is already cancelled, so the handler is not reached.
        coroutineContext.ensureActive()

        // The cast expects an AccountDeleted, and emit suspends until the handler returns.
        withContext(dispatcher) { presenter.handleAccountDeleted(it as AccountDeleted) }
    }
}
