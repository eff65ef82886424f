/*
 * Forwards only DeleteErrorEvent values, in arrival order, to the wrapped collector; every other
 * value is dropped without error.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.DeleteErrorEvent

internal class ErrorEventFilter(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (value) {
            is DeleteErrorEvent -> collector.emit(value)
        }
    }
}
