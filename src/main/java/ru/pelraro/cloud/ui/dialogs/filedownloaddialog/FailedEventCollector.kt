/*
 * Forwards only DownloadFailed values to the wrapped collector and drops every other value,
 * including null.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.DownloadFailed

/** Filter values by their runtime type. */
internal class FailedEventCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This check lets DispatchingFailedCollector cast safely when that collector is the one
        // wrapped.
        if (value is DownloadFailed) {
            collector.emit(value)
        }
    }
}
