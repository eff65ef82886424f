/*
 * Forwards only ExtrasEvent instances to the downstream collector; null and all other values fail
 * the is-check and are dropped without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ExtrasEvent

class EventbusListenerSubscribeEvents28InlinedSubscribe1Collector(private val collector: FlowCollector<kotlin.Any?>) : FlowCollector<kotlin.Any?> {
    override suspend fun emit(value: kotlin.Any?) {
        val it: kotlin.Any? = value
        if (it is ExtrasEvent) collector.emit(value)
    }
}
