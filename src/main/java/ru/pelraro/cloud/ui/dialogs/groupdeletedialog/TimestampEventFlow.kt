/*
 * Presents any flow as a flow of only its TimestampEvent elements; each collect runs the source
 * flow through a TimestampEventFilter.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimestampEvent

internal class TimestampEventFlow<T>(
    private val flow: Flow<T>
) : Flow<TimestampEvent> {
    override suspend fun collect(collector: FlowCollector<TimestampEvent>) {
        flow.collect(TimestampEventFilter(collector))
    }
}
