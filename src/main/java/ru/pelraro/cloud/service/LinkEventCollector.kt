/*
 * Hands each flow value, cast to FileUploadEvent.LinkEvent, to the listener's onCancelAllInFolder
 * on the given dispatcher, once the collecting coroutine is confirmed active.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileUploadEvent

class LinkEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // A value of another type fails this cast with ClassCastException.
            listener.onCancelAllInFolder(value as FileUploadEvent.LinkEvent)
        }
    }
}
