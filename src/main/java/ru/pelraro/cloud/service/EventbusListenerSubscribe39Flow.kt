/*
 * Wraps an upstream flow so that each collector receives only FileEvent.TagHolder values, filtered
 * by EventbusListenerSubscribe39FlowCollector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventbusListenerSubscribe39Flow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            EventbusListenerSubscribe39FlowCollector(
                collector
            )
        )
    }
}
