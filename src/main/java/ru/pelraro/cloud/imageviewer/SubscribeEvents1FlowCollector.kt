/*
 * Forwards values that are TimestampEvent instances to the wrapped collector and silently drops
 * every other value, null included.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimestampEvent

class SubscribeEvents1FlowCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value) {
            is TimestampEvent -> {
                collector.emit(value)
            }

            else -> {}
        }
    }
}
