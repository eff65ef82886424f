/*
 * Forwards only ObjectSelected values to the wrapped collector and silently drops everything else,
 * including null.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ObjectSelected

internal class ObjectSelectedFilter(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is ObjectSelected) {
            collector.emit(value)
        }
    }

}
