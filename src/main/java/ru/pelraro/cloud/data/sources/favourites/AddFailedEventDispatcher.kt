/*
 * Forwards each collected failure event to the consumer's onAddFailedEvent on the given
 * dispatcher, suspending the collector until that call returns.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AddFailedEvent
import kotlin.coroutines.coroutineContext

class AddFailedEventDispatcher<T : AddFailedEvent>(
    private val dispatcher: CoroutineDispatcher,
    private val consumer: AddFilesToFavouritesConsumer
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A cancelled collector throws here, so no callback is started.
        coroutineContext.ensureActive()
        withContext(dispatcher) {
            consumer.onAddFailedEvent(value)
        }
    }
}
