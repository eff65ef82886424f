/*
 * Passes on only the values that are AddedEvent instances. Null and every other value are dropped
 * without any error.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AddedEvent

class AddedEventFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is AddedEvent) {
            collector.emit(value)
        }
    }
}
