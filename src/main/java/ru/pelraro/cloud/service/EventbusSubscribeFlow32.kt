/*
 * Wraps an upstream flow so that each collection receives only the values its filtering collector
 * lets through.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventbusSubscribeFlow32(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(EventbusSubscribeFlow32Collector(collector))
    }
}
