package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.FileSaved

class SubscribeEvents86Dispatch<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws if the collector was cancelled, so the listener is never called after
        // cancellation.
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The non-null cast relies on the filter never emitting null.
            listener.takeRoguePhoto(value as FileSaved)
        }
    }
}
