/*
 * Narrows an untyped upstream flow to its ItemIdentified values, collecting the upstream anew on
 * each collect call.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ItemIdentified

class ItemIdentifiedFlow (private val upstream: Flow<Any?>) : Flow<ItemIdentified?> {
    override suspend fun collect(collector: FlowCollector<ItemIdentified?>) {
        // Nulls fail the filter's is check and never arrive.
        upstream.collect(ItemIdentifiedFilter(collector))
    }
}
