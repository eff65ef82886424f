/*
 * Forwards to the wrapped collector only values that are CodeEvent instances and silently drops
 * every other emitted value.
 */
package ru.pelraro.cloud.service.notifications

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CodeEvent

internal class CodeEventFilter(private val collector: FlowCollector<Any?>): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if(value is CodeEvent) {
            collector.emit(value)
        }
    }
}
