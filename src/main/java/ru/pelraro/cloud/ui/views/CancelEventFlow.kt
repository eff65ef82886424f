package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CancelEvent

// Passes on only the CancelEvent items of the source flow.
internal class CancelEventFlow(private val flow: Flow<*>) : Flow<CancelEvent> {

    /**
     * Filters in the collecting coroutine; the source is collected anew on each call, since this
     * class keeps no state.
     */
    override suspend fun collect(collector: FlowCollector<CancelEvent>) {
        flow.collect {
            if (it is CancelEvent) {
                collector.emit(it)
            }
        }
    }
}
