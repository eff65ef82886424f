/*
 * Runs the presenter's onErrorReported on the given dispatcher for each emitted value, suspending
 * the emitter until that call returns.
 */
package ru.pelraro.cloud.base

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.SettingChanged

class SubscribeEvents1Dispatcher(
	private val dispatcher: CoroutineDispatcher,
	val events: FolderObserverActivityPresenterEvents
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
		// Throws CancellationException if the collecting coroutine is already cancelled, so no
		// event reaches the presenter after cancellation.
		coroutineContext.ensureActive()
		withContext(dispatcher) {
			// Throws ClassCastException for any value, null included, that is not a
			// SettingChanged.
			events.presenter.onErrorReported(value as SettingChanged)
		}
	}
}
