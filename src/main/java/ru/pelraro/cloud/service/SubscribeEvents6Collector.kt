/*
 * Delivers each collected value to listener.onResumeAllInFolder on the given dispatcher, after
 * checking that the collecting coroutine is still active; emit suspends until the listener
 * returns.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileUploadEvent

class SubscribeEvents6Collector<T>(
    private val dispatcher: CoroutineDispatcher,
    private val listener: EventbusListener
): FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher) {
            // The non-null cast throws on null or any other type; SubscribeEvents6Filter passes
            // only ShareEvent values, so values from SubscribeEvents6Flow succeed.
            val shareEvent = value as FileUploadEvent.ShareEvent
            listener.onResumeAllInFolder(shareEvent)
        }
    }

}
