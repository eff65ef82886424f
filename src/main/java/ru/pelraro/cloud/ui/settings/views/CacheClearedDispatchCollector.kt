/*
 * Passes each value, cast to CacheCleared, to the presenter's handleActivateFaceRecognitionSuccess
 * on the configured dispatcher; emit suspends until that call returns.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CacheCleared

class CacheClearedDispatchCollector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: SettingsFragmentPresenter,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Stops with a CancellationException when the collecting coroutine is already cancelled,
        // before any dispatcher switch is made.
        coroutineContext.ensureActive()
        // The presenter handles the event on the given dispatcher
        withContext(dispatcher) {
            presenter.handleActivateFaceRecognitionSuccess(value as CacheCleared)
        }
    }
}
