/*
 * Passes each emitted value, cast to SettingFailed, to the presenter's folder load handler,
 * running it on the given dispatcher after a cancellation check.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.SettingFailed

class SubscribeEventsFolderLoadCollector (
    private val dispatcher: CoroutineDispatcher,
    private val presenter: FolderDetailsActivityPresenter
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Any other value fails this cast; SubscribeEventsFolderLoadFlow passes on only
            // SettingFailed events.
            presenter.handleFolderLoadEvent(value as SettingFailed)
        }
    }
}
