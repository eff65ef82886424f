/*
 * Filters a flow's values, forwarding only null or FileOperationStarted values to the wrapped
 * collector; any other value is dropped without error.
 */
package ru.pelraro.cloud.ui.settings.views

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.FileOperationStarted

class FileOperationStartedCollector<T>(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only FileOperationStarted events (and nulls) are passed downstream
        if (value == null || value is FileOperationStarted) {
            collector.emit(value)
        }
    }
}
