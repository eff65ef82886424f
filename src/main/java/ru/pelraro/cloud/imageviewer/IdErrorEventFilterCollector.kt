/*
 * Narrows an untyped flow to IdErrorEvent by checking the type of each value and passing on only
 * the matches.
 */
package ru.pelraro.cloud.imageviewer

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.IdErrorEvent

/**
 * Фильтр входа для [FlowCollector]. Фильтруем [IdErrorEvent].
 */
class IdErrorEventFilterCollector(private val collector: FlowCollector<IdErrorEvent>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values of any other type, null included, are dropped without error.
        if (value is IdErrorEvent) {
            collector.emit(value)
        }
    }
}
