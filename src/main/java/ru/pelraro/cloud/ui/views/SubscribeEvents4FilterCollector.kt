/*
 * Passes a value on to the wrapped collector only when it is a FolderFilesEvent; other values are
 * dropped.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderFilesEvent

class SubscribeEvents4FilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is FolderFilesEvent) {
            collector.emit(value)
        }
    }
}
