/*
 * Forwards DeleteStateEvent.DeleteStateKey values from the upstream flow to the collector
 * unchanged and in order; every value of any other type is silently dropped.
 */
package ru.pelraro.cloud.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteStateEvent

class CancelAddToFavouritesFlow(private val flow: Flow<Any?>) : Flow<Any?> {
    // null values are passed through as well
    override suspend fun collect(collector: FlowCollector<Any?>) = flow.collect {
        if (it == null || it is DeleteStateEvent.DeleteStateKey) {
            collector.emit(it)
        }
    }
}
