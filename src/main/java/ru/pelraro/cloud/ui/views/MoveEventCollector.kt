package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.ErrorDetailEvent

// Passes on only the events of the wanted type
internal class MoveEventCollector(private val collector: FlowCollector<ErrorDetailEvent>) : FlowCollector<Any?> {
    /**
     * Values of any other type, including null, are dropped silently rather than failing the cast.
     */
    override suspend fun emit(value: Any?) {
        if (value is ErrorDetailEvent) {
            collector.emit(value)
        }
    }
}
