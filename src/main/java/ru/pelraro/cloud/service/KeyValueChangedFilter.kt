/*
 * Passes only KeyValueChanged events on to the wrapped collector. Every other event is dropped
 * without reaching it.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.KeyValueChanged

internal class KeyValueChangedFilter<T : TypedEvent>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is KeyValueChanged) collector.emit(value)
    }
}
