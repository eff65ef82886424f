/*
 * Views an untyped flow as Flow<ParamsEvent>: collecting it collects the source through a
 * FilteredCollector96 that drops other values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ParamsEvent

class FilteredFlow96(private val flow: Flow<Any?>) : Flow<ParamsEvent> {
    override suspend fun collect(collector: FlowCollector<ParamsEvent>) {
        flow.collect(FilteredCollector96(collector))
    }
}
