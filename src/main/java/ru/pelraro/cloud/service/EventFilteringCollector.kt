/*
 * Forwards to the wrapped collector only values that are FolderSelectionEvent instances; every
 * other value, null included, is dropped without error.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderSelectionEvent

class EventFilteringCollector<T>:FlowCollector<Any?> {
    private val collector : FlowCollector<Any?>
    constructor(collector: FlowCollector<Any?>){
        this.collector = collector
    }

    override suspend fun emit(value: Any?) {
        if (value is FolderSelectionEvent) {
            collector.emit(value)
        }
    }
}
