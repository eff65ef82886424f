/*
 * Exposes an untyped flow as a flow of TransferRequest by collecting the source through a
 * filtering collector, which skips everything else.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.service.events.TransferRequest

class TransferRequestFilteredFlow(private val flow: Flow<Any>) : Flow<TransferRequest> {
    override suspend fun collect(collector: FlowCollector<TransferRequest>) {
        flow.collect(TransferRequestFilterCollector(collector))
    }
}
