/*
 * Forwards only ReportEvent instances to the downstream collector, dropping every other value,
 * including null, which the is-check rejects.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ReportEvent

class EventbusListenerSubscribeEvents27InlinedSubscribe1Collector(private val collector: FlowCollector<kotlin.Any?>) : FlowCollector<kotlin.Any?> {
    override suspend fun emit(value: kotlin.Any?) {
        val it: kotlin.Any? = value
        if (it is ReportEvent) collector.emit(value)
    }
}
