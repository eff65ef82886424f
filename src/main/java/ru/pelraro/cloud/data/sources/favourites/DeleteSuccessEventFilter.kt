/*
 * Passes on null values and DeleteSuccessEvent instances to the wrapped collector. Every other
 * value is dropped without any error.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteSuccessEvent

class DeleteSuccessEventFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value == null || value is DeleteSuccessEvent) {
            collector.emit(value)
        }
    }
}
