package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the upstream flow so that collectors only see [ru.pelraro.cloud.service.events.ThumbLoadEvent.ThumbKey] values.
 * @see Subscribe40Filter
 */
class Subscribe40Flow(private val upstream: Flow<Any>) : Flow<Any> {
    /**
     * Each collection wraps the given collector in a new filter, so the upstream is collected once
     * per collector.
     */
    override suspend fun collect(c: FlowCollector<Any>): Unit = upstream.collect(Subscribe40Filter(c))
}
