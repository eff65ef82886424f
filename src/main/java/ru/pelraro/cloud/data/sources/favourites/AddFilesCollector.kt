/*
 * Forwards each emitted value to the consumer's added-event handler: it first throws if the
 * collecting coroutine is cancelled, then switches to the given dispatcher and casts the value to
 * AddedEvent, so any other value type fails with a ClassCastException.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.service.events.AddedEvent

class AddFilesCollector(
    private val dispatcher: CoroutineDispatcher,
    private val consumer : AddFilesToFavouritesConsumer
) : FlowCollector<Any>{
    override suspend fun emit(value: Any) {
        currentCoroutineContext().ensureActive()
        withContext(dispatcher){
            consumer.onAddedEvent(value as AddedEvent)
        }
    }


}
