/*
 * Forwards to the wrapped collector only values that are TimestampEvent instances; every other
 * value, null included, is dropped.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TimestampEvent

internal class TimestampEventFilter<T>(
    private val collector: FlowCollector<TimestampEvent>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is TimestampEvent) {
            collector.emit(value)
        }
    }
}
