/*
 * Passes each delete-error event to the consumer on the given dispatcher, suspending until the
 * consumer returns.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

import ru.pelraro.cloud.service.events.DeleteErrorEvent

internal class ErrorEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val consumer: DeleteFilesConsumer
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Stops with CancellationException once the collecting job is cancelled.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Any value that is not a DeleteErrorEvent throws ClassCastException here.
            consumer.onDeleteFailed(value as DeleteErrorEvent)
        }
    }
}
