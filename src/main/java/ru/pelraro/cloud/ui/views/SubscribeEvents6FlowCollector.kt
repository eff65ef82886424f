/*
 * Forwards only EmptyEvent2 values to the wrapped collector and drops all others;
 * SubscribeEvents6Flow uses it.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.EmptyEvent2

class SubscribeEvents6FlowCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is EmptyEvent2) collector.emit(value)
    }
}
