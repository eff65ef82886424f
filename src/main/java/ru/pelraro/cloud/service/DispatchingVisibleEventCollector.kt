/*
 * Forwards each collected VisibleEvent to the listener's onCameraUploadToggle, making that call on
 * the given dispatcher.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.VisibleEvent

internal class DispatchingVisibleEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<VisibleEvent> {

    override suspend fun emit(value: VisibleEvent) {
        // Throws if the collecting coroutine is cancelled, so no event reaches the listener after
        // that.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            listener.onCameraUploadToggle(value)
        }
    }
}
