/*
 * Forwards only PositionEvent values to the wrapped collector; values of any other type, and
 * nulls, are dropped without error.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PositionEvent

internal class PositionEventFilter<T>(private val downstream: FlowCollector<Any>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PositionEvent) {
            downstream.emit(value)
        }
    }
}
