package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TextEvent2

// Passes on only the TextEvent2 items of the source flow.
internal class TextEvent2Flow(private val flow: Flow<*>) : Flow<TextEvent2> {
    /**
     * Items of other types are dropped silently; an empty or all-foreign source completes with no
     * emissions.
     */
    override suspend fun collect(collector: FlowCollector<TextEvent2>) =
        flow.collect { if (it is TextEvent2) collector.emit(it) }
}
