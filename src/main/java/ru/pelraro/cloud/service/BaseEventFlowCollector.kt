package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.BaseEvent

/**
 * Filtering stage for BaseEventFlow; anything other than null or a BaseEvent is dropped silently.
 */
internal class BaseEventFlowCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    // Forwards only BaseEvent values; null values are let through as well.
    override suspend fun emit(value: Any?) {
        if (value == null || value is BaseEvent) {
            downstream.emit(value)
        }
    }
}
