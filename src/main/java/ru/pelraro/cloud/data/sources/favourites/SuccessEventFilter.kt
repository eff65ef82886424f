package ru.pelraro.cloud.data.sources.favourites

import kotlinx.coroutines.flow.FlowCollector

import ru.pelraro.cloud.service.events.DeleteSuccessEvent

/**
 * Lets through only DeleteSuccessEvent, the type SuccessEventCollector casts to.
 */
internal class SuccessEventFilter(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is DeleteSuccessEvent) {
            collector.emit(value)
        }
    }
}
