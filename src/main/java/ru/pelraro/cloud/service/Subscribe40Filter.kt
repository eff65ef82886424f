/*
 * Forwards thumb-key events to the wrapped collector and drops every other value; Subscribe40Flow
 * wraps collectors with it.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ThumbLoadEvent

/**
 * Passes on only [ThumbLoadEvent.ThumbKey] values.
 */
class Subscribe40Filter<in T : Any>(private val c: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Other values are ignored without error.
        if (value is ThumbLoadEvent.ThumbKey) c.emit(value)
    }
}
