package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SubscribedEventK

/**
 * Forwards only [SubscribedEventK] events downstream, preserving the original subtype.
 */
internal class SubscribeEvents47FilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The `is` check is false for null, so null values are dropped. The value goes on
        // unchanged, keeping its subtype.
        if (value is SubscribedEventK) {
            collector.emit(value)
        }
    }
}
