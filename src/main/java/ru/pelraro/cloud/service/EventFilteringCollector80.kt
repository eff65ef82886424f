/*
 * Forwards to the wrapped collector only values that are UrlEvent2 instances; every other value,
 * null included, is dropped without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.UrlEvent2

class EventFilteringCollector80<T>:FlowCollector<Any?> {
    private val collector : FlowCollector<Any?>
    constructor(collector: FlowCollector<Any?>){
        this.collector = collector
    }

    override suspend fun emit(value: Any?) {
        if (value is UrlEvent2) {
            collector.emit(value)
        }
    }
}
