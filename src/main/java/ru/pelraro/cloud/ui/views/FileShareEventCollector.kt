/*
 * Receives PurchaseInfo values and hands each one, with the stored presenter, to
 * MainActivityPresenter.handleFileShare on the dispatcher given at construction.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.PurchaseInfo

class FileShareEventCollector(private val dispatcher: CoroutineDispatcher,
                              private val presenter: MainActivityPresenter
) : FlowCollector<PurchaseInfo> {
    override suspend fun emit(value: PurchaseInfo) {
        // Throws CancellationException if the collecting coroutine is no longer active, so a late
        // value never reaches the handler.
        coroutineContext.ensureActive()
        // emit suspends until the handler returns, which holds back the upstream flow.
        withContext(dispatcher) {
            MainActivityPresenter.handleFileShare(presenter, value)
        }
    }
}
