/*
 * Wraps an upstream flow so each collection receives only ExtrasEvent instances, with the
 * filtering done by the paired collector class.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventbusListenerSubscribeEvents28InlinedSubscribe1(private val flow: Flow<kotlin.Any?>) : Flow<kotlin.Any?> {
    override suspend fun collect(collector: FlowCollector<kotlin.Any?>) {
        flow.collect(EventbusListenerSubscribeEvents28InlinedSubscribe1Collector(collector))
    }
}
