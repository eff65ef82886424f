/*
 * Passes each delete-success event to the consumer on the given dispatcher, suspending until the
 * consumer returns.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

import ru.pelraro.cloud.service.events.DeleteSuccessEvent

internal class SuccessEventCollector(
    private val dispatcher: CoroutineDispatcher,
    private val consumer: DeleteFilesConsumer
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Stops with CancellationException once the collecting job is cancelled, before any
        // dispatcher switch.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            // Any value that is not a DeleteSuccessEvent throws ClassCastException here.
            consumer.onDeleteSucceeded(value as DeleteSuccessEvent)
        }
    }
}
