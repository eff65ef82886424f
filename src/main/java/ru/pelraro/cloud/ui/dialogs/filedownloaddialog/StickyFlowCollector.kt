/*
 * Forwards only TransferRequest values to the wrapped collector and drops every other value,
 * including null.
 */
package ru.pelraro.cloud.ui.dialogs.filedownloaddialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TransferRequest

/** Filter values by their runtime type. */
internal class StickyFlowCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // This check lets DispatchingStickyCollector cast safely when that collector is the one
        // wrapped.
        if (value is TransferRequest) {
            collector.emit(value)
        }
    }
}
