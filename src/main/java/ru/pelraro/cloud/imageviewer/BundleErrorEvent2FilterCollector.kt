/*
 * Narrows an untyped flow to BundleErrorEvent2 by checking the type of each emitted value and
 * passing on only the matches.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.BundleErrorEvent2

/**
 * Фильтр входа для [FlowCollector]. Фильтруем [BundleErrorEvent2]
 */
class BundleErrorEvent2FilterCollector(private val collector: FlowCollector<BundleErrorEvent2>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values of any other type, null included, are dropped without error.
        if (value is BundleErrorEvent2) {
            collector.emit(value)
        }
    }
}
