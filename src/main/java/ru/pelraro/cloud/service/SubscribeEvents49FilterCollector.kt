/*
 * Forwards null values and ClearEvent2 instances downstream unchanged, discarding everything else
 * without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ClearEvent2

/**
 * Lets `null` and [ClearEvent2] through, filters everything else.
 */
internal class SubscribeEvents49FilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null needs its own test because an is-check alone would reject it.
        if (value == null || value is ClearEvent2) {
            collector.emit(value)
        }
    }
}
