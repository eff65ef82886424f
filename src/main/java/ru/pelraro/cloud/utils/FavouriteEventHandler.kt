/*
 * Collector that fails a waiting continuation when an error event arrives: it checks that it is
 * still active, switches to the given dispatcher, cancels the scope and resumes with the event's
 * exception.
 */
package ru.pelraro.cloud.utils

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BundleErrorEvent2

internal class FavouriteEventHandler
constructor(
    private val dispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    private val continuation: CancellableContinuation<Unit>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting coroutine is already cancelled, so no
        // resume happens after cancellation.
        coroutineContext
            .ensureActive()
        withContext(dispatcher) {
            // Relies on upstream filtering such as FavouriteEventFlow; any other value would throw
            // ClassCastException here.
            val event = value as BundleErrorEvent2
            AppEventsController.cancelScope(scope)
            // Fail the waiting operation with the error carried by the event
            continuation.resumeWithException(event.exception)
        }
    }
}
