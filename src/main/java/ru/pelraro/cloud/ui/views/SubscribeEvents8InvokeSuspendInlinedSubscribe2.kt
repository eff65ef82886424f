/*
 * Terminal collector that turns each filtered value into a call to the presenter's static
 * handlePhotoUpload method.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.UrlErrorEvent

// Hands each event to the presenter on the given dispatcher.
class SubscribeEvents8InvokeSuspendInlinedSubscribe2(
    private val dispatcher: CoroutineDispatcher,
    private val presenter: MainActivityPresenter
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws CancellationException once the collecting job is cancelled, so the handler is
        // skipped.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Requires that upstream passes only UrlErrorEvent values; any other value throws
            // ClassCastException here.
            MainActivityPresenter.handlePhotoUpload(presenter, value as UrlErrorEvent)
        }
    }
}
