/*
 * Forwards CountHolder events to the wrapped collector and drops every other value;
 * Subscribe41Flow wraps collectors with it.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.SnapshotFlagEvent

/**
 * Passes on only [SnapshotFlagEvent.CountHolder] values.
 */
class Subscribe41Filter<in T : Any>(private val c: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other values are ignored without error.
        if (value is SnapshotFlagEvent.CountHolder) c.emit(value)
    }
}
