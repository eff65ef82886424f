/*
 * Forwards only DeleteCancelEvent values, in arrival order, to the wrapped collector; every other
 * value is dropped without error.
 */
package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.DeleteCancelEvent

internal class CancelEventFilter(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (value) {
            is DeleteCancelEvent -> collector.emit(value)
        }
    }
}
