/*
 * Narrows an untyped source flow to PathEvent values, because each collect runs the source through
 * a FilteredCollector95.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.PathEvent

class FilteredFlow95(private val flow: Flow<Any?>) : Flow<PathEvent> {
    override suspend fun collect(collector: FlowCollector<PathEvent>) {
        flow.collect(FilteredCollector95(collector))
    }
}
