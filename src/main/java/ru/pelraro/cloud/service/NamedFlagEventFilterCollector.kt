/*
 * Forwards only NamedFlagEvent values to the wrapped collector; every other value is dropped
 * without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NamedFlagEvent

class NamedFlagEventFilterCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if(value is NamedFlagEvent) {
            collector.emit(value)
        }
    }
}
