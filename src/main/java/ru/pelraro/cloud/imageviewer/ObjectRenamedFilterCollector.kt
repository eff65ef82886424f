/*
 * Narrows an untyped flow to ObjectRenamed by checking the type of each value and passing on only
 * the matches.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.ObjectRenamed

/**
 * Фильтр входа для [FlowCollector]. Фильтруем [ObjectRenamed].
 */
class ObjectRenamedFilterCollector(private val collector: FlowCollector<ObjectRenamed>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values of any other type, null included, are dropped without error.
        if (value is ObjectRenamed) {
            collector.emit(value)
        }
    }
}
