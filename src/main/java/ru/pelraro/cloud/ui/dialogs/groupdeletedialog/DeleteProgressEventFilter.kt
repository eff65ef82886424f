/*
 * Passes to the wrapped collector only values that are DeleteProgressEvent instances; every other
 * value, null included, is dropped.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DeleteProgressEvent

internal class DeleteProgressEventFilter<T>(
    private val collector: FlowCollector<DeleteProgressEvent>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is DeleteProgressEvent) {
            collector.emit(value)
        }
    }
}
