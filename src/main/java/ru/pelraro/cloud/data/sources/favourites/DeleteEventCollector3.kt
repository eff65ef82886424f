/*
 * Calls the consumer's cancel handler on the given dispatcher for each delete-cancel event, after
 * checking that the collecting coroutine is still active.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteCancelEvent

class DeleteEventCollector3(
    private val dispatcher: CoroutineDispatcher, 
    private val consumer: DeleteFilesConsumer
) : FlowCollector<DeleteCancelEvent> {
    override suspend fun emit(value: DeleteCancelEvent) {
        // Throws CancellationException if the collecting job was cancelled, so a late event never
        // reaches the consumer.
        coroutineContext.ensureActive()
        withContext(this.dispatcher) {
            consumer.onDeleteCanceled(value)
        }
    }
}
