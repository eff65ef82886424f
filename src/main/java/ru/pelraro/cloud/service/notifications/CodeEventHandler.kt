/*
 * Passes each collected event to the notification center's start handler on the given dispatcher,
 * after first checking that the collector is still active.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.CodeEvent

internal class CodeEventHandler(
    private val dispatcher: CoroutineDispatcher,
    private val notificationCenter: DownloadNotificationCenter,
): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Throws CancellationException if the collecting coroutine was cancelled, so no handler
        // runs once collection is cancelled.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // Values must already be CodeEvents, as CodeEventFlow guarantees; any other type makes
            // this cast throw ClassCastException.
            notificationCenter.handleStartEvent(value as CodeEvent)
        }
    }
}
