/*
 * Wraps an upstream flow so each collection receives only ReportEvent instances, with the
 * filtering done by the paired collector class.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventbusListenerSubscribeEvents27InlinedSubscribe1(private val flow: Flow<kotlin.Any?>) : Flow<kotlin.Any?> {
    override suspend fun collect(collector: FlowCollector<kotlin.Any?>) {
        flow.collect(EventbusListenerSubscribeEvents27InlinedSubscribe1Collector(collector))
    }
}
