/*
 * Each collect runs the upstream flow through a fresh EventFilteringCollector81, so only
 * StartEvent2 values and nulls reach the given collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventFilteringFlow81(val flow: Flow<Any>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(EventFilteringCollector81<Any?>(collector))
    }
}
