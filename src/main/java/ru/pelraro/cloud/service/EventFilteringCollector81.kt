/*
 * Forwards StartEvent2 instances and null values to the wrapped collector and drops everything
 * else without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.StartEvent2

class EventFilteringCollector81<T>:FlowCollector<Any?> {
    private val collector : FlowCollector<Any?>
    constructor(collector: FlowCollector<Any?>){
        this.collector = collector
    }

    override suspend fun emit(value: Any?) {
        // A value cannot be both a StartEvent2 and null, so each value is emitted at most once.
        if (value is StartEvent2) {
            collector.emit(value)
        }
        // null values pass the filter as well
        if (value==null) collector.emit(null)
    }
}
