/*
 * Forwards to the wrapped collector only values that are MutableNameEvent instances, subclasses
 * included, and ignores every other value.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.MutableNameEvent

/**
 * Filter by [MutableNameEvent]
 */
class SubscribeEvents9Collector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is MutableNameEvent) {
            collector.emit(value)
        }
    }
}
