/*
 * Filters values on their way to a downstream collector, forwarding matching values unchanged and
 * dropping every other value without any error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RefreshEvent2

class EventbusListenerSubscribeEvents26InlinedSubscribe1Collector(private val collector: FlowCollector<kotlin.Any?>) : FlowCollector<kotlin.Any?> {
    override suspend fun emit(value: kotlin.Any?) {
        val it: kotlin.Any? = value
        // null values pass the filter along with RefreshEvent2 instances
        if (it == null || it is RefreshEvent2) collector.emit(value)
    }
}
