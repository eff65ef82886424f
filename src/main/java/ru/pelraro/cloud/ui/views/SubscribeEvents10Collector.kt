/*
 * Forwards each SkuTitleEvent from a flow to MainActivityPresenter.handleFileDelete with the given
 * presenter, running that call on the injected dispatcher.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SkuTitleEvent

class SubscribeEvents10Collector(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MainActivityPresenter
) : FlowCollector<SkuTitleEvent> {
    override suspend fun emit(value: SkuTitleEvent) {
        // Throws cancellation before switching context if the collecting coroutine is no longer
        // active, so a cancelled collector never reaches the handler.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            val skuTitleEvent = value
            MainActivityPresenter.handleFileDelete(presenter, skuTitleEvent)
        }
    }
}
