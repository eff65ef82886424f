/*
 * Forwards only ChmodSuccessEvent values to the wrapped collector; any other value, null included,
 * is dropped without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ChmodSuccessEvent

internal class ChmodSuccessEventFilter<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ChmodSuccessEvent) {
            collector.emit(value)
        }
    }
}
