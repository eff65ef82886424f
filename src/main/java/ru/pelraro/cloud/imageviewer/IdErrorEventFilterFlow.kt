/*
 * Wraps an untyped flow so that collecting it yields only IdErrorEvent values, with the type check
 * done by IdErrorEventFilterCollector.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.IdErrorEvent

/**
 * Пропускает из [flow] только события [IdErrorEvent].
 */
class IdErrorEventFilterFlow(private val flow: Flow<Any?>) : Flow<IdErrorEvent> {
    override suspend fun collect(collector: FlowCollector<IdErrorEvent>) {
        // Each collect call collects the source again through a new filter.
        flow.collect(IdErrorEventFilterCollector(collector))
    }
}
