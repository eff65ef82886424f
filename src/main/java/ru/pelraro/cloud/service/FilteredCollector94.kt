/*
 * Drops every value, null included, that is not an ErrorWithDetails, and forwards the rest to the
 * wrapped collector.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ErrorWithDetails

class FilteredCollector94<T>(private val collector: FlowCollector<ErrorWithDetails>) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ErrorWithDetails) {
            collector.emit(value)
        }
    }
}
