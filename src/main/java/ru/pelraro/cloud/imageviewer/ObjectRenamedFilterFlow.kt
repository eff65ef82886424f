/*
 * Wraps an untyped flow so that collecting it yields only ObjectRenamed values, with the type
 * check done by ObjectRenamedFilterCollector.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.ObjectRenamed

/**
 * Пропускает из [flow] только события [ObjectRenamed].
 */
class ObjectRenamedFilterFlow(private val flow: Flow<Any?>) : Flow<ObjectRenamed> {
    override suspend fun collect(collector: FlowCollector<ObjectRenamed>) {
        // Each collect call collects the source again through a new filter.
        flow.collect(ObjectRenamedFilterCollector(collector))
    }
}
