/*
 * Wraps an upstream flow so that each collector receives only what
 * EventbusListenerSubscribe38FlowCollector lets through: ThumbPlaceholderEvent values and nulls.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EventbusListenerSubscribe38Flow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            EventbusListenerSubscribe38FlowCollector(
                collector
            )
        )
    }
}
