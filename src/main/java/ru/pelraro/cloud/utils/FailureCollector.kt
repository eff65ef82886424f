/*
 * Fails a suspended caller when an error event arrives: each emitted value is treated as a
 * BundleErrorEvent, the listening scope is cancelled through AppEventsController, and the
 * continuation resumes with that event's error, all on the given dispatcher.
 */
package ru.pelraro.cloud.utils

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BundleErrorEvent
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resumeWithException

internal class FailureCollector(private val dispatcher: CoroutineDispatcher,
                                private val scope: CoroutineScope,
                                private val continuation: CancellableContinuation<Unit>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting coroutine was already cancelled, so a
        // cancelled collector never resumes the continuation.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Throws ClassCastException for any other value, so the upstream must pass only
            // BundleErrorEvent values, as FailureEventFilter does.
            val event = value as BundleErrorEvent
            // Stop listening and fail the waiting caller with the event's error
            AppEventsController.cancelScope(scope)
            continuation.resumeWithException(event.error)
        }
    }
}
