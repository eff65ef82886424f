/*
 * Wraps an untyped flow and passes on only CountEvent values, in source order, while all other
 * values are dropped.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.CountEvent

class CountEventStickyFlow(
    private val source: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect {
            if (it is CountEvent) {
                collector.emit(it)
            }
        }
    }
}
