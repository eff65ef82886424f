/*
 * Hands each collected event to the presenter's cancellation handler and runs it on the supplied
 * dispatcher.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CodeEventDispatchingCollector(private val dispatcher: CoroutineDispatcher, private val presenter: MultipleDownloadDialogPresenter) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Throws if the collecting coroutine was cancelled, so no event reaches the presenter
        // after cancellation.
        coroutineContext.ensureActive()
        // Suspends until the handler finishes, so events are handled one at a time and in order.
        withContext(dispatcher){ CodeEventAction(value)(presenter) }
    }
}
