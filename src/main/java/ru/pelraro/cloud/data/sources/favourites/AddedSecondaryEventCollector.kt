/*
 * Passes on only values that are AddedSecondaryEvent; everything else, null included, is silently
 * dropped before reaching the wrapped collector.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.AddedSecondaryEvent

class AddedSecondaryEventCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is AddedSecondaryEvent) {
            collector.emit(value)
        }
    }
}
