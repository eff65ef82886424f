/*
 * Passes a value on to the wrapped collector only when it is a FolderFilesUpdateEvent; other
 * values are dropped.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderFilesUpdateEvent

class SubscribeEvents3FilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is FolderFilesUpdateEvent) {
            collector.emit(value)
        }
    }
}
