package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AddFailedEvent

/**
 * Drops every value that is neither null nor an AddFailedEvent; the downstream type stays T.
 */
class AddFailedEventCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Null values are passed through along with AddFailedEvent instances
        if (value == null || value is AddFailedEvent) {
            collector.emit(value)
        }
    }

}
