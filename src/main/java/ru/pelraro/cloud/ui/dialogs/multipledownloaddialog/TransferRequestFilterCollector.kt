/*
 * Passes only TransferRequest values on to the wrapped collector and drops every other value
 * without notice.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TransferRequest

class TransferRequestFilterCollector(private val collector: FlowCollector<TransferRequest>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is TransferRequest) {
            collector.emit(value)
        }
    }
}
