/*
 * Drops every value that is not an ObjectSelected.Location2, null included, so downstream only
 * ever receives non-null values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ObjectSelected

class ObjectSelectedLocationFilter(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ObjectSelected.Location2)
            collector.emit(value)
    }
}
