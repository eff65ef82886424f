/*
 * Passes each collected failure event to the notification center's finish handler on the given
 * dispatcher, after first checking that the collector is still active.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FailureEvent2

class FailureEventHandler(
    private val dispatcher: CoroutineDispatcher,
    private val notificationCenter: DownloadNotificationCenter,
): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting coroutine was cancelled, so no handler
        // runs once collection is cancelled.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Values must already be FailureEvent2, as FailureEventFlow guarantees; any other type
            // makes this cast throw ClassCastException.
            notificationCenter.handleFinishEvent(value as FailureEvent2)
        }
    }
}
