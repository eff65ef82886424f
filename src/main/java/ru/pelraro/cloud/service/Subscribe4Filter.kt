/*
 * Forwards NamedPathEvent values to the wrapped collector and drops every other value;
 * Subscribe4Flow wraps collectors with it.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileUploadEvent

/**
 * Passes on only [FileUploadEvent.NamedPathEvent] values.
 */
class Subscribe4Filter<in T : Any>(private val c: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other values are ignored without error.
        if (value is FileUploadEvent.NamedPathEvent) c.emit(value)
    }
}
