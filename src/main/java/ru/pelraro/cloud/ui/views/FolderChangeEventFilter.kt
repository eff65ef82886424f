package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderChangeEvent

/**
 * Passes only FolderChangeEvent values on to the wrapped collector and drops every other value
 * without error.
 */
class FolderChangeEventFilter(private val collector: FlowCollector<Any>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is FolderChangeEvent) {
            collector.emit(value)
        }
    }
}
