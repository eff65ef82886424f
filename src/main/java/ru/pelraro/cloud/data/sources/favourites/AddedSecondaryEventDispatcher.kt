/*
 * Forwards each collected secondary event to the consumer's onAddedSecondaryEvent on the given
 * dispatcher, suspending the collector until that call returns.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AddedSecondaryEvent
import kotlin.coroutines.coroutineContext

class AddedSecondaryEventDispatcher<T : AddedSecondaryEvent>(
    private val dispatcher: CoroutineDispatcher,
    private val consumer: AddFilesToFavouritesConsumer
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A cancelled collector throws here, so the consumer is never called for it.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            consumer.onAddedSecondaryEvent(value)
        }
    }

}
