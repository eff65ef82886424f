/*
 * Wraps an upstream flow of mixed values and passes on only DeleteStateEvent instances, in order,
 * dropping everything else, including nulls.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteStateEvent

class AddToFavouritesFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect {
        if (it is DeleteStateEvent) {
            collector.emit(it)
        }
    }
}
