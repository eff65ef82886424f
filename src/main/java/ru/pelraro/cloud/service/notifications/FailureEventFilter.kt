/*
 * Forwards to the wrapped collector only values that are FailureEvent2 instances and silently
 * drops every other emitted value.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FailureEvent2

class FailureEventFilter(private val collector: FlowCollector<Any?>): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if(value is FailureEvent2) {
            collector.emit(value)
        }
    }
}
