package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RangeChanged

// Passes on only the RangeChanged items of the source flow.
internal class RangeChangedFlow(private val flow: Flow<*>) : Flow<RangeChanged> {
    /**
     * Other items are skipped without error; completion and exceptions of the source pass through
     * unchanged.
     */
    override suspend fun collect(collector: FlowCollector<RangeChanged>) =
        flow.collect { if (it is RangeChanged) collector.emit(it) }
}
