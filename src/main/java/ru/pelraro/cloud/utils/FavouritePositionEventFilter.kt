package ru.pelraro.cloud.utils

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PositionEvent

/**
 * Passes on only PositionEvent values; every other event is dropped without reaching the wrapped
 * collector.
 */
internal class FavouritePositionEventFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PositionEvent) {
            collector.emit(value)
        }
    }
}
