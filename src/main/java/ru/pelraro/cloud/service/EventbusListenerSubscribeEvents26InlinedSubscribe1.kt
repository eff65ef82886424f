/*
 * Wraps an upstream flow so each collection sees only null values and RefreshEvent2 instances, as
 * filtered by the paired collector class.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventbusListenerSubscribeEvents26InlinedSubscribe1(private val flow: Flow<kotlin.Any?>) : Flow<kotlin.Any?> {
    override suspend fun collect(collector: FlowCollector<kotlin.Any?>) {
        flow.collect(EventbusListenerSubscribeEvents26InlinedSubscribe1Collector(collector))
    }
}
