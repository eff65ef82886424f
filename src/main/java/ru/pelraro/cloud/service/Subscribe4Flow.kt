package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps the upstream flow so that collectors only see [ru.pelraro.cloud.service.events.FileUploadEvent.NamedPathEvent] values.
 * @see Subscribe4Filter
 */
class Subscribe4Flow(private val upstream: Flow<Any>) : Flow<Any> {
    /**
     * Each collection wraps the given collector in a new filter, so every collector filters on its
     * own and the upstream is collected once per collector.
     */
    override suspend fun collect(c: FlowCollector<Any>): Unit = upstream.collect(Subscribe4Filter(c))
}
