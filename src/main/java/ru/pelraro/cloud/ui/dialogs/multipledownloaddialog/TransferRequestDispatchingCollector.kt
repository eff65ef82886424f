/*
 * Hands each collected event to the presenter's progress handler and runs it on the supplied
 * dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TransferRequestDispatchingCollector(private val dispatcher: CoroutineDispatcher, private val presenter: MultipleDownloadDialogPresenter) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws if the collecting coroutine was cancelled, so no progress update reaches the
        // presenter after cancellation.
        coroutineContext.ensureActive()
        // Suspends until the handler finishes, so progress events are handled one at a time and in
        // order.
        withContext(dispatcher){ TransferRequestAction(value)(presenter) }
    }
}
