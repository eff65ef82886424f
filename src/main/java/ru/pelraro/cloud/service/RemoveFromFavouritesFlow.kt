/*
 * Passes only DeleteStateResultEvent instances from the upstream flow to the collector, in order,
 * and drops nulls and all other values.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteStateResultEvent

class RemoveFromFavouritesFlow(private val flow: Flow<Any?>): Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect {
        if (it is DeleteStateResultEvent) {
            collector.emit(it)
        }
    }
}
