/*
 * Passes only FolderCreated events on to the wrapped collector and silently drops every other
 * event.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FolderCreated

internal class FolderCreatedFilter<T : TypedEvent>(private val collector: FlowCollector<T>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is FolderCreated) collector.emit(value)
    }
}
