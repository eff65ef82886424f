/*
 * Exposes an untyped flow as a flow of ErrorWithDetails by wrapping each downstream collector in a
 * FilteredCollector94 that skips all other values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ErrorWithDetails

class FilteredFlow94(private val flow: Flow<Any?>) : Flow<ErrorWithDetails> {
    override suspend fun collect(collector: FlowCollector<ErrorWithDetails>) {
        flow.collect(FilteredCollector94(collector))
    }
}
