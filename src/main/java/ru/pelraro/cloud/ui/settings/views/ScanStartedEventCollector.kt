/*
 * Hands each collected value to the presenter's scan-started handler and runs it on the injected
 * dispatcher.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ScanStarted

class ScanStartedEventCollector<T> constructor(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: SettingsFragmentPresenter
) : FlowCollector<Any?> {
    public override suspend fun emit(it: Any?) {
        // Throws on a cancelled collector before the dispatcher switch happens.
        coroutineContext.ensureActive()

        // The cast expects a ScanStarted, and the caller waits until the handler finishes.
        withContext(dispatcher) { presenter.handleScanStarted(it as ScanStarted) }
    }
}
