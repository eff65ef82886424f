/*
 * Sends each collected value to the presenter's upload-started handler and runs that handler on
 * the injected dispatcher.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.UploadStarted

class UploadStartedEventCollector<T> constructor(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: SettingsFragmentPresenter
) : FlowCollector<Any?> {
    public override suspend fun emit(it: Any?) {
        // Throws if the collecting coroutine is already cancelled, so a cancelled collector never
        // reaches the presenter.
        coroutineContext.ensureActive()
        // The value must be an UploadStarted, and emit suspends until the handler returns.
        withContext(
            dispatcher
        ) { presenter.handleUploadStarted(it as UploadStarted) }
    }
}
