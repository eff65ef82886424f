package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.NameFlagEvent

// Passes on only the events of the wanted type
internal class RenameEventCollector(private val collector: FlowCollector<NameFlagEvent>) : FlowCollector<Any?> {
    /**
     * Values of any other type, including null, are dropped silently rather than failing the cast.
     */
    override suspend fun emit(value: Any?) {
        if (value is NameFlagEvent) {
            collector.emit(value)
        }
    }
}
