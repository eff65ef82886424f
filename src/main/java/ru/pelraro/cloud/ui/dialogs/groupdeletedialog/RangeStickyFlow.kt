/*
 * Narrows an untyped flow to its RangeEvent values, keeping their source order and dropping
 * everything else.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.RangeEvent

/** Passes on only the [RangeEvent] values of [source]. */
class RangeStickyFlow(
    private val source: Flow<*>,
) : Flow<RangeEvent> {
    override suspend fun collect(collector: FlowCollector<RangeEvent>) {
        source.collect { value ->
            if (value is RangeEvent) {
                // The is check smart-casts value, so no explicit cast is needed.
                collector.emit(value)
            }
        }
    }
}
