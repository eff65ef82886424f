/*
 * Forwards only ShareStatRecorded values to the wrapped collector; null and every other value are
 * dropped without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ShareStatRecorded

class SubscribeEvents60Filter<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is ShareStatRecorded) {
            collector.emit(value)
        }
    }
}
